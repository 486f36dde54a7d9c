package com.brirelin.mobile.ecolm.vues;

import android.os.Bundle;
import android.view.View;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;

/**
 * Shown by ChoixActivity when no bon is stored. The message comes in the "ERROR_MSG" extra; the
 * refresh button of the toolbar reloads the bons.
 */
public class ViewPasMouvement extends ActivityBase {

    private CustomFontTextView txtMessageErreur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_view_pas_mouvement, null);
        mFrameLayout.addView(contentView);
        txtv_titre_activity.setText(getString(R.string.txt_pas_mouvement_titre));

        String errorMsg = getIntent().getStringExtra("ERROR_MSG");
        txtMessageErreur = (CustomFontTextView) findViewById(R.id.txtMessageErreur);
        txtMessageErreur.setText(errorMsg == null ? "" : errorMsg);
    }
}
