package com.brirelin.mobile.ecolm.vues;

import android.os.Bundle;
import android.view.View;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;

/**
 * Shown by SplashActivity when the application version does not match the server's. The message
 * comes in the "ERROR_MSG" extra. No button leads further: the application stops here.
 */
public class ViewIncompatibleVersion extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_view_message, null);
        mFrameLayout.addView(contentView);
        txtv_titre_activity.setText(getString(R.string.txt_version_incompatible_titre));

        // Aucune action possible depuis cet écran, menu compris
        imgv_ecolmlogo.setOnClickListener(null);
        hideButton(btnimg_refresh);
        hideButton(btnimg_quit);
        hideButton(btnimg_hour);
        hideButton(btnimg_saisieCarburant);

        ((CustomFontTextView) findViewById(R.id.txtMessageErreur)).setText(getIntent().getStringExtra("ERROR_MSG"));
    }
}
