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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_view_message, null);
        mFrameLayout.addView(contentView);
        txtv_titre_activity.setText(getString(R.string.txt_pas_mouvement_titre));

        ((CustomFontTextView) findViewById(R.id.txtMessageErreur)).setText(getIntent().getStringExtra("ERROR_MSG"));
    }
}
