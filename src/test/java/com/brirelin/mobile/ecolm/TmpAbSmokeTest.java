package com.brirelin.mobile.ecolm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.vues.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TmpAbSmokeTest {
    @Test
    public void smoke() {
        ViewAPropos a = Robolectric.buildActivity(ViewAPropos.class).setup().get();
        View logo = a.findViewById(R.id.imgv_ecolmlogo);
        ListView nav = a.findViewById(R.id.navigationView);
        assertEquals(View.GONE, nav.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(7, nav.getAdapter().getCount());
        for (int i = 0; i < 7; i++) System.out.println("item " + nav.getAdapter().getItem(i));
        int[] pos = {0,1,2,3,5,6};
        for (int p : pos) {
            nav.performItemClick(null, p, p);
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("pos " + p + " -> " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
        nav.performItemClick(null, 4, 4);
        android.app.AlertDialog ad = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ad.getListView().performItemClick(null, 3, 3);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("table -> " + next.getComponent().getShortClassName() + " " + next.getStringExtra("TABLE_NAME"));

        a.findViewById(R.id.btnimg_saisieCarburant).performClick();
        System.out.println("carb -> " + shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        a.findViewById(R.id.btnimg_hour).performClick();
        System.out.println("hour -> " + shadowOf(a).getNextStartedActivity().getStringExtra("TAG_MOUV_EN_COURS"));

        final boolean[] clicked = {false};
        Dialog d = new CustomFontPopupDialog.Builder(a).setTitle("").setMessage("msg")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface di, int w) { clicked[0] = true; di.dismiss(); } })
            .create();
        d.show();
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.popup_titre).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.popup_btn_negatif).getVisibility());
        d.findViewById(R.id.popup_btn_positif).performClick();
        assertTrue(clicked[0]);
        assertFalse(d.isShowing());

        Robolectric.buildActivity(CarburantActivity.class).setup();
        Robolectric.buildActivity(IdentificationQRCodeActivity.class).setup();
        ViewContentTable v = Robolectric.buildActivity(ViewContentTable.class, new Intent().putExtra("TABLE_NAME", "CHAUFFEURS")).setup().get();
        a.refreshActivity();
        System.out.println("refresh -> " + shadowOf(a).getNextStartedActivity().getComponent().getShortClassName() + " finishing=" + a.isFinishing());
    }
}
