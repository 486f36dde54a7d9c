/*
 * Checks where ChoixActivity sends a driver after login or refresh, with the session set up in
 * driverConnected before each test. Without bons it opens ViewPasMouvement, whose refresh
 * downloads the bons and routes back to the list. Parameters are added with paramActif, which also
 * reloads them into the session: compulsory hours open HoursActivity, and the calendar parameter
 * opens the planning on the last chosen day. One test checks that missing permissions are asked
 * for even when another one is granted.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LogRecupLocationMateriel;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.HoursActivity;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.PlanningWeekDayActivity;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;

/** Job 4 (route after login) and job 25 (no bons): ChoixActivity as Splash or a refresh opens it. */
public class ChoixTest extends AppTestBase {

    @Before
    public void driverConnected() {
        // The session is filled as login leaves it, driver 1 connected with the stored parameters,
        // which ChoixActivity reads from the session.
        loggedIn();
        SessionUserUtils.setClefChauffeur(1);
        SessionUserUtils.setConnected(true);
        SessionUserUtils.setListParamEcolm(dao().getParamEcolmDao().loadAll());
    }

    private void choix() {
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
    }

    private void paramActif(String param) {
        // An active parameter row is inserted, then the session list is reloaded so ChoixActivity
        // sees it.
        dao().getParamEcolmDao().insert(new ParamEcolm(null, 99, param, true));
        SessionUserUtils.setListParamEcolm(dao().getParamEcolmDao().loadAll());
    }

    @Test
    public void noBonShowsMessageAndRefreshLoadsTheList() throws Exception {
        choix();
        Intent intent = waitForScreen(ViewPasMouvement.class);
        // With no bons downloaded, Choix opens the screen with the no-work message.
        ViewPasMouvement screen = start(ViewPasMouvement.class, intent);
        assertEquals(screen.getString(R.string.txt_msg_aucune_prestation),
                ((TextView) screen.findViewById(R.id.txtMessageErreur)).getText().toString());

        // The refresh downloads the bons and routes back through ChoixActivity, which then opens
        // the list.
        screen.findViewById(R.id.btnimg_refresh).performClick();
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        waitForScreen(ListLocationMaterielActivity.class);
        assertTrue(dao().getLocationMaterielDao().count() > 0);
    }

    /** A device where one permission is granted and the others are not: the missing ones are asked. */
    @Test
    public void missingPermissionsAreAskedWhenOneIsGranted() {
        // Only the phone-state permission is granted, so at least the camera permission must still
        // be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ChoixActivity screen = start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        ShadowActivity.PermissionsRequest demande = shadowOf(screen).getLastRequestedPermission();
        assertTrue(demande != null && Arrays.asList(demande.requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void compulsoryHoursOpenTheHoursScreen() throws Exception {
        paramActif("SAISIEHEUREOBLIGATOIRE");
        choix();
        // The hours screen is opened with TAG_MOUV_EN_COURS "0".
        assertEquals("0", waitForScreen(HoursActivity.class).getStringExtra("TAG_MOUV_EN_COURS"));
    }

    @Test
    public void calendarReopensTheLastChosenDay() throws Exception {
        paramActif("VISIONCALENDRIER");
        // The third date of the log row is the day last chosen; it is expected back as dateClicked
        // in milliseconds with typeView 1.
        dao().getLogRecupLocationMaterielDao().insert(new LogRecupLocationMateriel(null, "2025-03-01", "2025-04-30", "2025-03-14", "j"));
        choix();
        Intent intent = waitForScreen(PlanningWeekDayActivity.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2025-03-14").getTime(), intent.getLongExtra("dateClicked", 0));
        assertEquals(1, intent.getIntExtra("typeView", 0));
    }
}
