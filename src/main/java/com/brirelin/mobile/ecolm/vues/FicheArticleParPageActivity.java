/*
 * Pages the parent's form one article block at a time. super.onCreate builds every block into
 * listBlocsArticle first, then this class shows the page bar and afficherPage makes one block
 * visible and hides the rest. The page bounds are kept only by enabling or disabling the two
 * buttons. Hidden blocks keep their fields, so the inherited validerFiche still reads and stores
 * the answers of all pages.
 */
package com.brirelin.mobile.ecolm.vues;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;

/**
 * The fiche article of FicheArticleActivity, one article a page (LocationMaterielEnCoursActivity
 * opens it when an article of the bon is marked isFicheArticleParPage). Valider stores the
 * answers of every page.
 */
public class FicheArticleParPageActivity extends FicheArticleActivity
{
    /**
     * Zero-based index of the visible block.
     */
    private int indexPage = 0;
    private CustomFontTextView txtPage;
    private CustomFontButton btnPrecedent;
    private CustomFontButton btnSuivant;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come first, because it builds listBlocsArticle, which afficherPage reads.
        super.onCreate(savedInstanceState);
        try
        {
            // The page bar of the shared layout is shown only in this subclass.
            findViewById(R.id.llPages).setVisibility(View.VISIBLE);
            txtPage = (CustomFontTextView) findViewById(R.id.txtPage);
            btnPrecedent = (CustomFontButton) findViewById(R.id.btnPrecedent);
            btnPrecedent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    afficherPage(indexPage - 1);
                }
            });
            btnSuivant = (CustomFontButton) findViewById(R.id.btnSuivant);
            btnSuivant.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    afficherPage(indexPage + 1);
                }
            });
            afficherPage(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void afficherPage(int page)
    {
        // No bounds check here; the disabled buttons keep the index between 0 and the last block.
        indexPage = page;
        int nbPages = listBlocsArticle.size();
        for (int i = 0; i < nbPages; i++)
        {
            listBlocsArticle.get(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        // The page is shown from 1, e.g. index 0 of 3 blocks shows 1 and 3; with no blocks the
        // text is empty.
        txtPage.setText(nbPages > 0 ? getString(R.string.fiche_page, page + 1, nbPages) : "");
        btnPrecedent.setEnabled(page > 0);
        // With 3 blocks, index 2 disables Suivant; with none, both buttons are disabled.
        btnSuivant.setEnabled(page < nbPages - 1);
        ((ScrollView) findViewById(R.id.scrollFicheArticle)).scrollTo(0, 0);
    }
}
