/*
 * Builds an answer form from the fiche rows stored for one bon and writes the answers back as
 * BonFicheArticle rows. onCreate reads the bon key, then initializeFiche loads that bon's
 * FicheArticle rows, their details by position, each detail's choices and any stored answer, and
 * adds one Spinner or EditText per detail. listDetails and listChamps are filled in step, so that
 * validerFiche can pair field i with detail i when saving. A scan button puts its field id in
 * SessionUserUtils before the scanner starts, and onActivityResult uses that id to find the field
 * again.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.BonFicheArticle;
import com.brirelin.mobile.ecolm.dao.BonFicheArticleDao;
import com.brirelin.mobile.ecolm.dao.FicheArticle;
import com.brirelin.mobile.ecolm.dao.FicheArticleDao;
import com.brirelin.mobile.ecolm.dao.FicheArticleDetail;
import com.brirelin.mobile.ecolm.dao.FicheArticleDetailDao;
import com.brirelin.mobile.ecolm.dao.ListFicheArticle;
import com.brirelin.mobile.ecolm.dao.ListFicheArticleDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fiche article of the bon in progress (LocationMaterielEnCoursActivity, extra clefBon): for each
 * article of the bon that has a fiche, one field per FicheArticleDetail, by position. A field is a
 * choice when ListFicheArticle rows exist for it and a text otherwise, with a barcode scan when
 * isLectureCB. Valider stores the answers as BonFicheArticle rows not yet transferred (LoadingTask
 * sends them once the bon is finished). When every field is filled the fiche is marked as filled,
 * without which the bon can be neither finished nor loaded.
 */
public class FicheArticleActivity extends ActivityBase
{
    // Code du scan, traité comme dans LocationMaterielEnCoursActivity
    private static final int REQUEST_CODE_SCAN = 0;

    /**
     * Read from the "clefBon" extra and 0 when the extra is absent; the fiche query and the answer
     * lookups filter on it.
     */
    protected long clefBon;
    /**
     * Each article block is added here, and onActivityResult searches it by id for the scanned
     * field.
     */
    protected LinearLayout llFicheArticle;
    /**
     * One block per article, in the order of the fiches. FicheArticleParPageActivity shows one at
     * a time.
     */
    protected List<LinearLayout> listBlocsArticle = new ArrayList<>();
    /**
     * Kept index for index with listChamps: entry i is the detail whose answer validerFiche reads
     * from field i, so the two lists must always be appended together.
     */
    private List<FicheArticleDetail> listDetails = new ArrayList<>();
    /**
     * Each entry is a Spinner or an EditText, the two types validerFiche tells apart when reading
     * a value.
     */
    private List<View> listChamps = new ArrayList<>();
    private BonFicheArticleDao bonFicheArticleDao;
    /**
     * Read once in onCreate and applied to every text view built in code.
     */
    private float txtSize;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Any failure during setup is only printed, so the screen may stay partly built.
        try
        {
            super.onCreate(savedInstanceState);
            View v = getLayoutInflater().inflate(R.layout.activity_fiche_article, null);
            mFrameLayout.addView(v);
            toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));
            txtv_titre_activity.setText(getString(R.string.txt_fiche_article));
            bonFicheArticleDao = daoSession.getBonFicheArticleDao();
            TypedValue outValue = new TypedValue();
            // The size resource is read with getFloat as a plain float value.
            getResources().getValue(R.dimen.testdim_text_size_global_dynamique, outValue, true);
            txtSize = outValue.getFloat();
            // Must be set before initializeFiche, whose queries use it.
            clefBon = getIntent().getLongExtra("clefBon", 0);

            llFicheArticle = (LinearLayout) findViewById(R.id.llFicheArticle);
            // Runs after llFicheArticle is found, because it adds the article blocks into it.
            initializeFiche();

            CustomFontButton btnValider = (CustomFontButton) findViewById(R.id.btnValider);
            btnValider.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    validerFiche();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fields, filled with the answers already stored for the bon. Text fields get the
     * ids 1, 2, … that the scan result is written back to.
     */
    private void initializeFiche()
    {
        FicheArticleDao ficheArticleDao = daoSession.getFicheArticleDao();
        List<FicheArticle> listFiches = new ArrayList<>();
        // Only the FicheArticle rows of this bon, in id order; the article blocks and pages follow
        // that order.
        Cursor c = db.query(ficheArticleDao.getTablename(), ficheArticleDao.getAllColumns(), FicheArticleDao.Properties.ClefBon.columnName + "=?",
                new String[]{String.valueOf(clefBon)}, null, null, FicheArticleDao.Properties.Id.columnName);
        if (c != null && c.moveToFirst())
        {
            do
            {
                // The first column of getAllColumns is read as the key and the full entity is
                // loaded through the DAO.
                listFiches.add(ficheArticleDao.load(c.getLong(0)));
            } while (c.moveToNext());
        }
        c.close();

        // Counts fields across all articles and is raised before use, so the first field gets 1; a
        // spinner uses up a number without taking it as an id, e.g. spinner then text field gives
        // the text field id 2.
        int indexChamp = 0;
        for (FicheArticle ficheArticle : listFiches)
        {
            LinearLayout llBloc = new LinearLayout(this);
            llBloc.setOrientation(LinearLayout.VERTICAL);
            CustomFontTextView txtArticle = new CustomFontTextView(this);
            txtArticle.setTextSize(txtSize);
            txtArticle.setTypeface(txtArticle.getTypeface(), Typeface.BOLD);
            txtArticle.setTextColor(getResources().getColor(R.color.txt_color));
            txtArticle.setPadding(0, 16, 0, 8);
            txtArticle.setText(getString(R.string.txt_prefix_art) + ": " + ficheArticle.getLibelleArticle());
            llBloc.addView(txtArticle);

            for (FicheArticleDetail detail : getListDetails(ficheArticle))
            {
                indexChamp++;
                CustomFontTextView txtLibelle = new CustomFontTextView(this);
                txtLibelle.setTextSize(txtSize);
                txtLibelle.setTextColor(getResources().getColor(R.color.txt_color));
                txtLibelle.setText(detail.getLibelle());
                llBloc.addView(txtLibelle);

                // An absent answer, or one with a null value, becomes "" so the field starts
                // empty.
                BonFicheArticle bonFicheArticle = getBonFicheArticle(detail);
                String valeur = (bonFicheArticle != null && bonFicheArticle.getValeur() != null) ? bonFicheArticle.getValeur() : "";
                List<String> listChoix = getListChoix(detail);
                View champ;
                // The list always starts with the empty choice, so a size above 1 means at least
                // one ListFicheArticle row; with none the detail gets a text field.
                if (listChoix.size() > 1)
                {
                    Spinner spinner = new Spinner(this);
                    CustomFontSpinnerAdapter<String> adapter = new CustomFontSpinnerAdapter<>(this, listChoix);
                    adapter.setTextColor(getResources().getColor(R.color.fond_ligne));
                    spinner.setAdapter(adapter);
                    // indexOf gives -1 when the stored value is not among the choices, and
                    // Math.max turns that into 0, the empty choice; e.g. stored "B" with choices
                    // "" and "A" shows the empty choice.
                    spinner.setSelection(Math.max(0, listChoix.indexOf(valeur)));
                    llBloc.addView(spinner);
                    champ = spinner;
                }
                else
                {
                    LinearLayout llSaisie = new LinearLayout(this);
                    llSaisie.setOrientation(LinearLayout.HORIZONTAL);
                    final CustomFontEditText editText = new CustomFontEditText(this);
                    // This id is what the scan button saves and what onActivityResult searches
                    // for.
                    editText.setId(indexChamp);
                    editText.setTextSize(txtSize);
                    editText.setText(valeur);
                    // Width 0 with weight 1 lets the text take all the width the scan button
                    // leaves.
                    llSaisie.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    if (detail.getIsLectureCB())
                    {
                        CustomFontButton btnScanner = new CustomFontButton(this);
                        btnScanner.setText(getString(R.string.fiche_btn_scanner));
                        btnScanner.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The target field is held in session state, not in the request,
                                // so only the last scan started is remembered.
                                SessionUserUtils.setCurrentIndexCB(editText.getId());
                                // The scanner answers through onActivityResult because it is
                                // started with startActivityForResult and REQUEST_CODE_SCAN.
                                Intent intent = new IntentIntegrator(FicheArticleActivity.this).createScanIntent();
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        });
                        llSaisie.addView(btnScanner);
                    }
                    llBloc.addView(llSaisie);
                    champ = editText;
                }
                // Appended together so that validerFiche's index pairing holds.
                listDetails.add(detail);
                listChamps.add(champ);
            }
            llFicheArticle.addView(llBloc);
            // The block is both shown in the layout and kept in listBlocsArticle, which
            // FicheArticleParPageActivity pages through.
            listBlocsArticle.add(llBloc);
        }
    }

    private List<FicheArticleDetail> getListDetails(FicheArticle ficheArticle)
    {
        FicheArticleDetailDao ficheArticleDetailDao = daoSession.getFicheArticleDetailDao();
        List<FicheArticleDetail> listDetailsFiche = new ArrayList<>();
        // Details match on the fiche's own bon key and article key, ordered by position.
        String WHERE_COND = FicheArticleDetailDao.Properties.ClefBon.columnName + "=? AND " + FicheArticleDetailDao.Properties.ClefArticle.columnName + "=?";
        Cursor c = db.query(ficheArticleDetailDao.getTablename(), ficheArticleDetailDao.getAllColumns(), WHERE_COND,
                new String[]{String.valueOf(ficheArticle.getClefBon()), String.valueOf(ficheArticle.getClefArticle())}, null, null,
                FicheArticleDetailDao.Properties.Position.columnName);
        if (c != null && c.moveToFirst())
        {
            do
            {
                listDetailsFiche.add(ficheArticleDetailDao.load(c.getLong(0)));
            } while (c.moveToNext());
        }
        c.close();
        return listDetailsFiche;
    }

    /**
     * The labels offered for the field, after an empty first choice so that an unanswered field
     * stays visible. Only the empty choice when the field has none.
     */
    private List<String> getListChoix(FicheArticleDetail detail)
    {
        ListFicheArticleDao listFicheArticleDao = daoSession.getListFicheArticleDao();
        List<String> listChoix = new ArrayList<>();
        // Always first, so every spinner offers an unanswered state and a text field is chosen
        // when nothing else follows.
        listChoix.add("");
        // Choices are keyed by the detail's clefFicheArticle and kept in id order.
        Cursor c = db.query(listFicheArticleDao.getTablename(), listFicheArticleDao.getAllColumns(), ListFicheArticleDao.Properties.ClefFicheArticle.columnName + "=?",
                new String[]{String.valueOf(detail.getClefFicheArticle())}, null, null, ListFicheArticleDao.Properties.Id.columnName);
        if (c != null && c.moveToFirst())
        {
            do
            {
                ListFicheArticle choix = listFicheArticleDao.load(c.getLong(0));
                listChoix.add(choix.getLibelle());
            } while (c.moveToNext());
        }
        c.close();
        return listChoix;
    }

    /**
     * The stored answer of the bon to that field, null when there is none.
     */
    private BonFicheArticle getBonFicheArticle(FicheArticleDetail detail)
    {
        BonFicheArticle bonFicheArticle = null;
        // An answer is identified by bon, article and fiche-article key; when several rows match,
        // only the first is returned.
        String WHERE_COND = BonFicheArticleDao.Properties.ClefBon.columnName + "=? AND " + BonFicheArticleDao.Properties.ClefArticle.columnName + "=? AND "
                + BonFicheArticleDao.Properties.ClefFicheArticle.columnName + "=?";
        Cursor c = db.query(bonFicheArticleDao.getTablename(), bonFicheArticleDao.getAllColumns(), WHERE_COND,
                new String[]{String.valueOf(clefBon), String.valueOf(detail.getClefArticle()), String.valueOf(detail.getClefFicheArticle())}, null, null, null);
        if (c != null && c.moveToFirst())
        {
            bonFicheArticle = bonFicheArticleDao.load(c.getLong(0));
        }
        c.close();
        return bonFicheArticle;
    }

    /**
     * Stores every answer given or changed. The fiche counts as filled only when no field is
     * empty; otherwise the screen stays open.
     */
    private void validerFiche()
    {
        // Becomes false on any empty field, but the loop still goes on so that the answers given
        // are stored.
        boolean isFicheRemplie = true;
        for (int i = 0; i < listChamps.size(); i++)
        {
            View champ = listChamps.get(i);
            // A spinner value is its selected label, "" for the empty choice; a text value is
            // trimmed, so blanks count as empty.
            String valeur = (champ instanceof Spinner)
                    ? String.valueOf(((Spinner) champ).getSelectedItem())
                    : ((EditText) champ).getText().toString().trim();
            if (valeur.isEmpty())
            {
                isFicheRemplie = false;
            }

            FicheArticleDetail detail = listDetails.get(i);
            BonFicheArticle bonFicheArticle = getBonFicheArticle(detail);
            // With no stored row, an empty field writes nothing; otherwise a new row is keyed on
            // bon, article and fiche-article.
            if (bonFicheArticle == null)
            {
                if (valeur.isEmpty())
                {
                    continue;
                }
                bonFicheArticle = new BonFicheArticle();
                bonFicheArticle.setClefBon(clefBon);
                bonFicheArticle.setClefArticle(detail.getClefArticle());
                bonFicheArticle.setClefFicheArticle(detail.getClefFicheArticle());
            }
            else if (valeur.equals(bonFicheArticle.getValeur()))
            {
                continue;
            }
            bonFicheArticle.setValeur(valeur);
            // Every new or changed answer is flagged as not yet sent to the server.
            bonFicheArticle.setIsTransfertServeur(false);
            // Inserts the new row or replaces the stored one by its key.
            bonFicheArticleDao.insertOrReplace(bonFicheArticle);
        }

        // Set on every validation, so a fiche left incomplete clears a flag set earlier.
        SessionUserUtils.setInfosFicheArticleRemplit(isFicheRemplie);
        if (isFicheRemplie)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.fiche_msg_enregistree), Toast.LENGTH_SHORT).show();
            // Only a complete fiche closes the screen; otherwise the fields stay as typed.
            finish();
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.fiche_msg_incomplete), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // As in LocationMaterielEnCoursActivity: the scanned text goes into the field whose id is
        // the current index.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null)
        {
            // The scanner returns the read text in the "SCAN_RESULT" extra.
            String contents = data.getStringExtra("SCAN_RESULT");
            // The field is found by the id saved at scan time; when no view has that id the result
            // is dropped.
            EditText editTextScanned = (EditText) llFicheArticle.findViewById(SessionUserUtils.getCurrentIndexCB());
            if (contents != null && editTextScanned != null)
                editTextScanned.setText(contents.trim());
        }
        else if (requestCode == REQUEST_CODE_SCAN)
        {
            // A cancelled scan or one without data shows a message and leaves the fields
            // unchanged.
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.txt_msg_probleme_scan), Toast.LENGTH_SHORT).show();
        }
    }
}
