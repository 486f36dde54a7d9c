/*
 * Robolectric tests of time-stamping a bon. The screen opened from bon 1001 takes a type from one
 * spinner. The first Valider reveals hour and minute spinners, and the second writes a
 * LogEcoMobile row with operation 18 and the chosen time. It also records the time on an
 * InfosLocationMateriel row for the bon, then returns to ChoixActivity. The two other tests start
 * the screen directly with clefBon and numBon extras. They check that an empty type list, or a
 * placeholder type with key 0, only gives the choose-a-type message and logs nothing.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.brirelin.mobile.ecolm.dao.InfosLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.TypeHorodatage;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.HorodatageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 12: time-stamping the bon in progress (HorodatageActivity, opened from its screen). */
public class HorodatageTest extends AppTestBase {

    @Test
    public void timeStampLogsActionEighteenAndRefreshes() throws Exception {
        synced();
        openBon(1001).findViewById(R.id.btnHorodatage).performClick();
        Intent intent = waitForScreen(HorodatageActivity.class);
        // The bon screen passes its bon number as the numBon extra.
        assertEquals("B1001", intent.getStringExtra("numBon"));
        HorodatageActivity screen = start(HorodatageActivity.class, intent);

        ((Spinner) screen.findViewById(R.id.spinnerTypeHorodatage)).setSelection(1);
        // The first Valider only makes the hour pickers visible; nothing is logged yet.
        screen.findViewById(R.id.btnValider).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spinnerHeureHorodatage).getVisibility());
        ((Spinner) screen.findViewById(R.id.spinnerHeureHorodatage)).setSelection(9);
        ((Spinner) screen.findViewById(R.id.spinnerMinuteHorodatage)).setSelection(30);
        screen.findViewById(R.id.btnValider).performClick();

        List<LogEcoMobile> logs = dao().getLogEcoMobileDao().queryBuilder()
                .where(LogEcoMobileDao.Properties.ClefBon.eq(1001), LogEcoMobileDao.Properties.ClefTypeOperation.eq(18)).list();
        assertEquals(1, logs.size());
        // The type at spinner position 1 carries key 2.
        assertEquals(2, (int) logs.get(0).getClefTypeHorodatage());
        assertEquals("09:30:00", logs.get(0).getHeureLog());
        InfosLocationMateriel infos = dao().getInfosLocationMaterielDao().loadAll().get(0);
        assertEquals("B1001", infos.getNumBon());
        assertEquals("09:30:00", infos.getHeureHorodatage());
        waitForScreen(ChoixActivity.class);
    }

    @Test
    public void validerWithoutTypeGivesItsMessage() throws Exception {
        synced();
        // With every type deleted, the type spinner has nothing to choose.
        dao().getTypeHorodatageDao().deleteAll();
        HorodatageActivity screen = start(HorodatageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HorodatageActivity.class)
                .putExtra("clefBon", 1001L).putExtra("numBon", "B1001"));
        screen.findViewById(R.id.btnValider).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_erreur_choix_type_horodatage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(18)).count());
    }

    @Test
    public void placeholderTypeIsRefusedAtEachValider() throws Exception {
        synced();
        // The placeholder with key 0 is added to the synced types, and the test selects it at
        // position 2.
        dao().getTypeHorodatageDao().insert(new TypeHorodatage(null, 0, "Choisir un type"));
        HorodatageActivity screen = start(HorodatageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HorodatageActivity.class)
                .putExtra("clefBon", 1001L).putExtra("numBon", "B1001"));
        ((Spinner) screen.findViewById(R.id.spinnerTypeHorodatage)).setSelection(2);
        // The first Valider is pressed and its toast cleared. The second Valider must show the
        // message again, so the refusal is not a one-time check.
        screen.findViewById(R.id.btnValider).performClick();
        ShadowToast.reset();
        screen.findViewById(R.id.btnValider).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_erreur_choix_type_horodatage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(18)).count());
    }
}
