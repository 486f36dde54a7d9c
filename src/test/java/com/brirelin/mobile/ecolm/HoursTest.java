/*
 * Robolectric tests of the driver's daily hours screen, opened from the hour button of the no-bon
 * screen. Spinner positions equal the hour or minute shown, so position 7 reads "07". Valider
 * stores a Heures row with times written as HH:mm:00, logs entered values in LogHeures, and the
 * row is then sent to the server and flagged transferred. The screen refuses a start hour left at
 * midnight and a litrage that is not a number, each with a popup message. A stored Heures row is
 * loaded back onto the spinners when the screen opens.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.Heures;
import com.brirelin.mobile.ecolm.dao.LogHeures;
import com.brirelin.mobile.ecolm.vues.HoursActivity;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Job 14: the driver's daily hours (HoursActivity), reached by the toolbar's hour button. */
public class HoursTest extends AppTestBase {

    @Test
    public void hoursAreSavedSentAndMarkedTransferred() throws Exception {
        synced();
        HoursActivity screen = openHours();
        // choose runs the main looper after each selection, because the spinner's selection
        // callback is delivered through it.
        choose(screen, R.id.spinnerHourDebut, 7);
        choose(screen, R.id.spinnerMinuteDebut, 15);
        choose(screen, R.id.spinnerHourFin, 16);
        choose(screen, R.id.spinnerMinuteFin, 30);
        screen.findViewById(R.id.btnValiderHours).performClick();

        Heures heures = dao().getHeuresDao().loadAll().get(0);
        assertEquals("07:15:00", heures.getHeureDebut());
        assertEquals("16:30:00", heures.getHeureFin());
        // The pause start is never chosen, so it is stored as "00:00:00".
        assertEquals("00:00:00", heures.getHeureDebutPause());
        // Sending runs after Valider returns, so the test polls the stored row's transfer flag
        // before reading the server.
        waitFor(() -> dao().getHeuresDao().load(heures.getId()).getIsTransfertServeur());
        synchronized (server.store()) {
            JsonObject envoyees = server.store().list("heures").get(0).getAsJsonObject();
            assertEquals("07:15:00", envoyees.get("heureDebut").getAsString());
            assertEquals("16:30:00", envoyees.get("heureFin").getAsString());
        }
        boolean logged = false;
        for (LogHeures log : dao().getLogHeuresDao().loadAll()) {
            // Among the log rows there must be one for the start-hour field holding the value
            // entered, "07".
            logged |= log.getChamps().equals("HEURE_DEBUT") && log.getValeurSaisie().equals("07");
        }
        assertTrue(logged);
    }

    @Test
    public void startAtMidnightIsRefused() throws Exception {
        synced();
        HoursActivity screen = openHours();
        // Only the end hour is set. The start stays at 00, which the popup rejects as a missing
        // hour, and no row is stored.
        choose(screen, R.id.spinnerHourFin, 16);
        screen.findViewById(R.id.btnValiderHours).performClick();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.txt_msg_heure_obligatoire), ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        assertEquals(0, dao().getHeuresDao().count());
    }

    @Test
    public void litrageThatIsNotANumberIsRefused() throws Exception {
        synced();
        HoursActivity screen = openHours();
        choose(screen, R.id.spinnerHourDebut, 7);
        choose(screen, R.id.spinnerHourFin, 16);
        ((TextView) screen.findViewById(R.id.etLitrage)).setText(".");
        screen.findViewById(R.id.btnValiderHours).performClick();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.txt_erreur_nombre), ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        assertEquals(0, dao().getInfoSuppDao().count());
    }

    /** Stored hours come back on the spinners (the same positions as the values). */
    @Test
    public void storedHoursAreShownAgain() throws Exception {
        synced();
        // The row's times are 08:30:00, 12:00:00, 12:45:00 and 17:05:00. The spinners below must
        // show their hour and minute parts.
        dao().getHeuresDao().insert(new Heures(null, 5, 1, 7, new Date(), "08:30:00", true, "12:00:00", "12:45:00", "17:05:00", true));
        HoursActivity screen = openHours();

        assertEquals("08", selected(screen, R.id.spinnerHourDebut));
        assertEquals("30", selected(screen, R.id.spinnerMinuteDebut));
        assertEquals("12", selected(screen, R.id.spinnerHourDebutPause));
        assertEquals("45", selected(screen, R.id.spinnerMinuteFinPause));
        assertEquals("17", selected(screen, R.id.spinnerHourFin));
        assertEquals("05", selected(screen, R.id.spinnerMinuteFin));
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxIsPause)).isChecked());
    }

    private HoursActivity openHours() throws Exception {
        // The no-bon screen is started directly, and its toolbar's hour button opens
        // HoursActivity.
        Activity noBon = start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
        noBon.findViewById(R.id.btnimg_hour).performClick();
        return start(HoursActivity.class, waitForScreen(HoursActivity.class));
    }

    private static void choose(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String selected(Activity screen, int spinner) {
        // The spinners hold String items, so the selected item reads back as, for example, "08".
        return (String) ((Spinner) screen.findViewById(spinner)).getSelectedItem();
    }
}
