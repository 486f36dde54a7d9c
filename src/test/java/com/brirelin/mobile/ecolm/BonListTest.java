/*
 * Covers the list of bons: syncedList downloads driver 1's bons with synced() and opens the list
 * as ChoixActivity routes to it, and clefs reads the row keys through the ListView's adapter.
 * Tests click buttons on rows, then check the bon and its last log in greenDAO and the intent of
 * the next screen. row prefers the view on screen, so clicks act on what the user sees; the
 * recycled-row test instead binds one bon's view to another bon on purpose.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 5: the list of bons (ListLocationMaterielActivity and its CustomCursorAdapter rows). */
public class BonListTest extends AppTestBase {

    @Test
    public void listShowsBonsReadsZoomsAndStartOpensTheBon() throws Exception {
        ListLocationMaterielActivity list = syncedList();
        assertEquals(List.of("1001", "1002", "1003"), clefs(list));

        // A row read aloud, once the device's French voice is ready
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        // Robolectric's speech engine does not initialise itself, so the test adds French
        // availability and then fires onInit with SUCCESS before the row's speak button is used.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        row(list, "1001").findViewById(R.id.btnSyntheseVocale).performClick();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("chantier : ecole jaures"));

        list.findViewById(R.id.btnimg_zoomPlus).performClick();
        // Zoom plus restarts the list with a TXT_SIZE extra of 26.
        assertEquals(26f, waitForScreen(ListLocationMaterielActivity.class).getFloatExtra("TXT_SIZE", 0), 0);

        // Démarrer sets the bon in progress with operation 3, logs the same operation, then routes
        // through ChoixActivity to the bon screen.
        row(list, "1001").findViewById(R.id.btnDemarrer).performClick();
        LocationMateriel bon = bon(1001);
        assertTrue(bon.getIsEncours());
        assertEquals(3, bon.getClefTypeOperation());
        assertEquals(3, lastLog(1001).getClefTypeOperation());
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        assertEquals(1001, waitForScreen(LocationMaterielEnCoursActivity.class).getLongExtra("clefBon", 0));
    }

    @Test
    public void bonPausedThenSyncedIsResumedWithOperationSeven() throws Exception {
        // The bon is started and paused with a reason, then synced again; afterwards its row hides
        // Démarrer, and Reprise resumes it with operation 7.
        row(syncedList(), "1002").findViewById(R.id.btnDemarrer).performClick();
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        start(LocationMaterielEnCoursActivity.class, waitForScreen(LocationMaterielEnCoursActivity.class)).findViewById(R.id.btnPause).performClick();
        Dialog motif = ShadowDialog.getLatestDialog();
        ((Spinner) motif.findViewById(R.id.spinnerPopup)).setSelection(1);
        motif.findViewById(R.id.popup_btn_positif).performClick();
        waitForScreen(ChoixActivity.class);
        synced();
        ListLocationMaterielActivity list = openList();

        assertEquals(View.GONE, row(list, "1002").findViewById(R.id.btnDemarrer).getVisibility());
        row(list, "1002").findViewById(R.id.btnReprise).performClick();
        assertEquals(7, bon(1002).getClefTypeOperation());
        assertTrue(bon(1002).getIsEncours());
        assertEquals(7, lastLog(1002).getClefTypeOperation());
    }

    @Test
    public void aRecycledRowWhoseStartDateIsUnreadableStartsItsOwnBon() throws Exception {
        syncedList();
        LocationMateriel sansDate = bon(1002);
        // An empty start date gives the row a date it cannot read.
        sansDate.setDateDebut("");
        dao().getLocationMaterielDao().update(sansDate);
        ListLocationMaterielActivity list = openList();
        ListView listView = list.findViewById(R.id.listMain);
        // The row of bon 1001, reused for bon 1002
        View recycled = listView.getAdapter().getView(clefs(list).indexOf("1001"), null, listView);
        listView.getAdapter().getView(clefs(list).indexOf("1002"), recycled, listView).findViewById(R.id.btnDemarrer).performClick();
        assertTrue(bon(1002).getIsEncours());
        assertFalse(bon(1001).getIsEncours());
    }

    @Test
    public void doneBonsAreListedOnlyOnRequest() throws Exception {
        syncedList();
        LocationMateriel bon = bon(1003);
        // A done bon is left out of the default list and shown only after the button that lists
        // done bons.
        bon.setIsRealise(true);
        dao().getLocationMaterielDao().update(bon);
        ListLocationMaterielActivity list = openList();
        assertEquals(List.of("1001", "1002"), clefs(list));

        // The button restarts the list, which then includes done bons and offers the button to
        // hide them again.
        list.findViewById(R.id.btnVoirMouvsRealise).performClick();
        list = start(ListLocationMaterielActivity.class, waitForScreen(ListLocationMaterielActivity.class));
        assertEquals(List.of("1001", "1002", "1003"), clefs(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnMasquerMouvsRealise).getVisibility());
    }

    // ---- helpers ----

    /** Driver 1's bons downloaded by a refresh, then the list as ChoixActivity opens it. */
    private ListLocationMaterielActivity syncedList() throws Exception {
        synced();
        SessionUserUtils.setAfficherMouvEnCours(false);
        return openList();
    }

    /** ChoixActivity routes to the list, which is started. */
    private ListLocationMaterielActivity openList() throws Exception {
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        return start(ListLocationMaterielActivity.class, waitForScreen(ListLocationMaterielActivity.class));
    }

    /** The keys of the rows, in the adapter's order. */
    private List<String> clefs(ListLocationMaterielActivity list) {
        ListView listView = list.findViewById(R.id.listMain);
        // Idling the main looper lets pending list updates run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> clefs = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each key comes from a freshly built row, so the order is the adapter's, not what is
            // on screen.
            clefs.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.clefBon)).getText().toString());
        }
        return clefs;
    }

    /** The row of the bon: the one on screen when shown, else as the adapter builds it. */
    private View row(ListLocationMaterielActivity list, String clefBon) {
        ListView listView = list.findViewById(R.id.listMain);
        int i = clefs(list).indexOf(clefBon);
        // A child index equals the adapter position only while the list is scrolled to the top;
        // rows beyond the visible children are built fresh through the adapter.
        return i < listView.getChildCount() ? listView.getChildAt(i) : listView.getAdapter().getView(i, null, listView);
    }

    private LocationMateriel bon(int clefBon) {
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(clefBon)).unique();
    }

    private LogEcoMobile lastLog(long clefBon) {
        List<LogEcoMobile> logs = dao().getLogEcoMobileDao().queryBuilder()
                .where(LogEcoMobileDao.Properties.ClefBon.eq(clefBon)).list();
        // The last row in the query's order; it throws when the bon has no log.
        return logs.get(logs.size() - 1);
    }
}
