/*
 * Caches the views of one inflated layout (two dynamic containers, the bon key label, a separator
 * line and the action buttons), so callers look them up once through initialiseHolder and then use
 * the public fields directly.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;

/**
 * The fields are public and set only by initialiseHolder, so they stay null until it has been
 * called with the inflated view.
 */
public class ViewHolder
{
    public LinearLayout    lnLayoutDynamiqueInfoClient;
    public LinearLayout    lnLayoutDynamiqueResteInfo;
    public CustomFontTextView tv_clefBon;
    public CustomFontButton btnDemarrer;
    public CustomFontButton btnReprise;
    public CustomFontButton btnVisionGLobalePlus;
    public CustomFontButton btnVisionGLobaleMoin;
    public CustomFontButton btnSyntheseVocale;
    public CustomFontTextView tvSeparatorLineMouvDemain;


    /**
     * initialisation du view holder
     */
    public void initialiseHolder(View view, Activity activity)
    {
        // Each lookup searches only under the passed view, so a field stays null when that layout
        // lacks the id.
        lnLayoutDynamiqueInfoClient = (LinearLayout)view.findViewById( R.id.layoutAutreDetailMouvInfoClient);
        lnLayoutDynamiqueResteInfo = (LinearLayout)view.findViewById( R.id.layoutAutreDetailMouvResteInfo);
        tv_clefBon = (CustomFontTextView)view.findViewById(R.id.clefBon);
        btnDemarrer = (CustomFontButton) view.findViewById(R.id.btnDemarrer);
        btnReprise = (CustomFontButton) view.findViewById(R.id.btnReprise);
        btnVisionGLobalePlus = (CustomFontButton) view.findViewById(R.id.btnVisionGLobalePlus);
        btnVisionGLobaleMoin = (CustomFontButton) view.findViewById(R.id.btnVisionGLobaleMoin);
        btnSyntheseVocale = (CustomFontButton) view.findViewById(R.id.btnSyntheseVocale);
        tvSeparatorLineMouvDemain = (CustomFontTextView) view.findViewById(R.id.separatorLineMouvDemain);
    }

}
