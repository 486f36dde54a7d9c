/*
 * About screen that shows the application version, read from the package manager, and a back
 * button. When the current user parameters are empty or fail SessionUserUtils.isParamValid, the
 * header shows only a logo and the title and header buttons are hidden. Otherwise the screen title
 * is set.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

public class ViewAPropos extends ActivityBase
{
	private CustomFontButton btnRetour;
	private CustomFontTextView textVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            LayoutInflater inflater = getLayoutInflater();
            View contentView = inflater.inflate(R.layout.layout_apropos, null);
            mFrameLayout.addView(contentView);

            // Either case, missing parameters or invalid ones, gives the reduced header.
            if(parametresUserEncours.isEmpty() || !SessionUserUtils.isParamValid(parametresUserEncours))
            {
                imgv_ecolmlogo.setImageDrawable(getResources().getDrawable(R.drawable.rf_logo_brirelin_petit));
                // The logo takes the full header height at its natural width; requestLayout
                // applies the changed sizes.
                imgv_ecolmlogo.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                imgv_ecolmlogo.getLayoutParams().width =  LayoutParams.WRAP_CONTENT;
                imgv_ecolmlogo.requestLayout();
                // On efface le titre
                txtv_titre_activity.setVisibility(View.GONE);
                //setup buttons
                hideButton(btnimg_refresh);
                hideButton(btnimg_quit);
                hideButton(btnimg_hour);
                hideButton(btnimg_saisieCarburant);
            }
            else txtv_titre_activity.setText(getString(R.string.txt_menu_apropos));

			textVersion = (CustomFontTextView) findViewById(R.id.textVersion);

			String versionName = "";

			PackageManager pInfo = getPackageManager();

			try {
				// Version name of this application's own package.
				versionName = pInfo.getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// If the package is not found, versionName stays empty and the text shows only the
				// label and a space.
				e.printStackTrace();
			}

			textVersion.setText(getString(R.string.app_version) + " " + versionName);

			btnRetour = (CustomFontButton) findViewById(R.id.btnRetour);
			btnRetour.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
            		// The return button does what the system back key does.
            		onBackPressed();
				}
			});


        }
        catch(Exception e)
        {
            // Setup errors are only printed.
            e.printStackTrace();
        }
    }



}
