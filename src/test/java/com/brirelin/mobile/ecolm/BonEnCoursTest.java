/*
 * Drives the bon-in-progress screen through Robolectric, starting each test from driver data
 * downloaded by synced(). Most tests open the bon with openStarted, which taps Démarrer on the
 * list row and follows the app's own route through ChoixActivity to
 * LocationMaterielEnCoursActivity. Clicks go to real views and dialogs, and results are read back
 * from the greenDAO tables through the bon, article and operations helpers, not from the screen.
 * The first test also follows the upload: a refresh of the list sends the bon, and the test polls
 * the fake server's store under its lock until every changed field has arrived.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 6: working the bon in progress (LocationMaterielEnCoursActivity). */
public class BonEnCoursTest extends AppTestBase {

    @Test
    public void loadQuantityNonConformityAndFinishAreUploadedOnSync() throws Exception {
        // Set on the server before synced(), so the parameter comes down with the driver's data;
        // the Charger and Terminer checks below expect it to be on.
        serverParam("Suivichargementcamion", true);
        synced();
        LocationMaterielEnCoursActivity screen = openStarted(1003);

        // Terminer stays hidden until the load is recorded: clicking Charger logs operation 8 on
        // the bon and only then shows the button.
        assertEquals(View.GONE, screen.findViewById(R.id.btnTerminer).getVisibility());
        screen.findViewById(R.id.btnCharger).performClick();
        assertEquals(8, bon(1003).getClefTypeOperation());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnTerminer).getVisibility());

        // The first EditText of the dynamic detail layout is the quantity of the bon's first
        // article; the value reaches the table while it is typed, with no validate click.
        editTexts(screen.findViewById(R.id.layoutDetailMouvDynamique)).get(0).setText("2.5");
        assertEquals(2.5, article(1003).getQteArticle(), 0);

        // Spinner position 1 is the second reason of the list, whose label "Acces impossible" is
        // expected on the bon once the positive button is pressed.
        screen.findViewById(R.id.btnNC).performClick();
        Dialog nc = ShadowDialog.getLatestDialog();
        ((Spinner) nc.findViewById(R.id.spinnerPopup)).setSelection(1);
        nc.findViewById(R.id.popup_btn_positif).performClick();
        assertEquals("Acces impossible", bon(1003).getLibelleNC());

        // Terminer marks the bon done and no longer in progress and logs operation 4, so the bon's
        // log reads 3 (Démarrer in openStarted), then 8 (Charger), then 4.
        screen.findViewById(R.id.btnTerminer).performClick();
        LocationMateriel bon = bon(1003);
        assertTrue(bon.getIsRealise());
        assertFalse(bon.getIsEncours());
        assertEquals(4, bon.getClefTypeOperation());
        assertEquals(Arrays.asList(3, 8, 4), operations(1003));

        // ChoixActivity, then the list, whose refresh sends the bon
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        // Finishing returns to ChoixActivity, which has to run before the list opens; the list's
        // refresh is what sends the local changes to the server.
        start(ListLocationMaterielActivity.class, waitForScreen(ListLocationMaterielActivity.class))
                .findViewById(R.id.btnimg_refresh).performClick();
        // The upload runs on other threads, so the check is repeated until it holds; the lock on
        // server.store() keeps it from reading the store while the server is writing to it.
        waitFor(() -> {
            synchronized (server.store()) {
                JsonObject serveur = server.store().bon(1003);
                // The quantity is checked on the first article of the bon as the server stored it.
                JsonObject article = serveur.getAsJsonArray("listArticleMobile").get(0).getAsJsonObject();
                // Logs may arrive more than once or beside other operations, so the server side
                // only has to contain 8 and 4, not match the local list.
                return serveur.has("isRealise") && serveur.get("isRealise").getAsBoolean()
                        && "Acces impossible".equals(texte(serveur, "libelleNC"))
                        && article.has("qteArticle") && article.get("qteArticle").getAsDouble() == 2.5
                        && operationsServeur(1003).containsAll(Arrays.asList(8L, 4L));
            }
        });
    }

    @Test
    public void pauseKeepsTheReasonAndCancelEndsTheBon() throws Exception {
        // No server parameter is set here, so the pause and cancel dialogs use the defaults of the
        // downloaded data.
        synced();
        LocationMaterielEnCoursActivity screen = openStarted(1001);
        screen.findViewById(R.id.btnPause).performClick();
        Dialog motif = ShadowDialog.getLatestDialog();
        ((Spinner) motif.findViewById(R.id.spinnerPopup)).setSelection(1);
        // Reason position 1 of the pause dialog is stored as clefMotifPause 2; the pause logs
        // operation 6 after 3 and takes the bon out of progress.
        motif.findViewById(R.id.popup_btn_positif).performClick();
        LocationMateriel bon = bon(1001);
        assertEquals(6, bon.getClefTypeOperation());
        assertEquals(2L, (long) bon.getClefMotifPause());
        assertFalse(bon.getIsEncours());
        assertEquals(Arrays.asList(3, 6), operations(1001));
        // The pause closes the screen back to ChoixActivity, and the test waits for that before
        // opening the next bon.
        waitForScreen(ChoixActivity.class);

        // Cancelling logs operation 5 after the start's 3 and also takes the bon out of progress.
        openStarted(1003).findViewById(R.id.btnAnnulerMouv).performClick();
        assertEquals(5, bon(1003).getClefTypeOperation());
        assertFalse(bon(1003).getIsEncours());
        assertEquals(Arrays.asList(3, 5), operations(1003));
        waitForScreen(ChoixActivity.class);
    }

    @Test
    public void spokenNonConformityAndVisitReportAreSaved() throws Exception {
        // With NCLISTE off the non-conformity dialog offers a free-text field instead of a reason
        // list, and with VISIONCALENDRIER on the screen shows the visit-report row lnRV.
        serverParam("NCLISTE", false);
        serverParam("VISIONCALENDRIER", true);
        synced();
        // openBon opens the bon without pressing Démarrer, so no operation 3 is logged here.
        LocationMaterielEnCoursActivity screen = openBon(1001);

        screen.findViewById(R.id.btnNC).performClick();
        Dialog nc = ShadowDialog.getLatestDialog();
        ((EditText) nc.findViewById(R.id.txt_nonconformite)).setText("Benne cassee");
        // The typed text is saved on the bon as it changes, before any dialog button is pressed.
        assertEquals("Benne cassee", bon(1001).getLibelleNC());
        // The neutral button launches speech recognition for a result; the test answers with one
        // recognized phrase, which replaces the typed text and sets isNonConfSaisie.
        nc.findViewById(R.id.popup_btn_neutre).performClick();
        ShadowActivity.IntentForResult parler = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, parler.intent.getAction());
        shadowOf(screen).callOnActivityResult(parler.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("acces bloque"))));
        assertEquals("acces bloque", bon(1001).getLibelleNC());
        assertTrue(bon(1001).getIsNonConfSaisie());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnRV).getVisibility());
        screen.findViewById(R.id.btnRV).performClick();
        Dialog rv = ShadowDialog.getLatestDialog();
        ((EditText) rv.findViewById(R.id.txt_nonconformite)).setText("Client absent");
        rv.findViewById(R.id.popup_btn_positif).performClick();
        assertEquals("Client absent", bon(1001).getRapportVisite());
        // Saving the report also stamps its date, of which only the presence is checked.
        assertFalse(bon(1001).getDateRapportVisite().isEmpty());
    }

    @Test
    public void failedScanGivesItsMessage() throws Exception {
        synced();
        // A cancelled result with no data, as a scan that returned nothing, must show the
        // scan-problem toast instead of failing.
        shadowOf(openStarted(1001)).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_msg_probleme_scan), ShadowToast.getTextOfLatestToast());
    }

    /** Rows made on the device (LocationActivity, PrestationNonPlannifieActivity) have no quantity yet. */
    @Test
    public void quantityOfAnArticleWithoutOneCanBeEntered() throws Exception {
        synced();
        AssoArticleLocMat article = article(1003);
        // The null quantity is written straight to the table, bypassing the screen, to reproduce
        // such a row.
        article.setQteArticle(null);
        dao().getAssoArticleLocMatDao().update(article);
        List<EditText> quantites = editTexts(openStarted(1003).findViewById(R.id.layoutDetailMouvDynamique));
        // A missing quantity is shown as 0.0, and typing over it stores the new value.
        assertEquals("0.0", quantites.get(0).getText().toString());
        quantites.get(0).setText("3");
        assertEquals(3.0, article(1003).getQteArticle(), 0);
    }

    /** The Doc button shows one QR code per waste-tracking number of the bon, each with its own article. */
    @Test
    public void eachQrCodeShowsItsOwnArticle() throws Exception {
        synced();
        // Five extra articles for bon 1002, each with its own tracking number; the assertions
        // expect the i-th one at adapter position i, after the row already at position 0.
        for (int i = 1; i <= 5; i++) {
            AssoArticleLocMat article = new AssoArticleLocMat();
            article.setClefBon(1002);
            article.setClefArticle(300);
            article.setLibelleArticle("Gravats " + i);
            article.setQtePrevisionnelle("0");
            article.setNumBSDDTrackdechets("BSD-2024010" + i);
            dao().getAssoArticleLocMatDao().insert(article);
        }
        openBon(1002).findViewById(R.id.btnDoc).performClick();
        RecyclerView codes = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.popup_contenu)).getChildAt(0);
        // down the list and back up again
        for (int ligne : new int[]{1, 2, 3, 4, 5, 4, 3, 2, 1}) {
            // Scrolling down and back up makes the RecyclerView rebind recycled holders, so a
            // holder left showing another article's label would fail; idling the main looper lets
            // layout run before the holder is looked up.
            codes.scrollToPosition(ligne);
            shadowOf(Looper.getMainLooper()).idle();
            TextView libelle = codes.findViewHolderForAdapterPosition(ligne).itemView.findViewById(R.id.articleTxt);
            assertEquals("Gravats " + ligne, libelle.getText().toString());
        }
    }

    // ---- helpers ----

    /** The bon as the list's Démarrer leaves it (op 3 logged), opened the way ChoixActivity opens it. */
    private LocationMaterielEnCoursActivity openStarted(int clefBon) throws Exception {
        // Turning off the validation confirmation lets Démarrer act at once, without a confirm
        // dialog.
        SessionUserUtils.setParamConfirmValidation(false);
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        ListLocationMaterielActivity list = start(ListLocationMaterielActivity.class, waitForScreen(ListLocationMaterielActivity.class));
        ListView rows = list.findViewById(R.id.listMain);
        // Rows are built fresh through the adapter with no recycled view, and only the row whose
        // key matches gets its Démarrer clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.clefBon)).getText().toString().equals(String.valueOf(clefBon))) {
                row.findViewById(R.id.btnDemarrer).performClick();
            }
        }
        // Démarrer goes through ChoixActivity, which then routes to the bon screen; the intent has
        // to carry the key of the bon just started.
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        Intent intent = waitForScreen(LocationMaterielEnCoursActivity.class);
        assertEquals(clefBon, intent.getLongExtra("clefBon", 0));
        return start(LocationMaterielEnCoursActivity.class, intent);
    }

    private LocationMateriel bon(int clefBon) {
        // unique() expects one bon per key and returns null when there is none.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(clefBon)).unique();
    }

    private AssoArticleLocMat article(int clefBon) {
        // The first article row of the bon, in the query's order.
        return dao().getAssoArticleLocMatDao().queryBuilder().where(AssoArticleLocMatDao.Properties.ClefBon.eq(clefBon)).list().get(0);
    }

    /** Operations logged for the bon, in order. */
    private List<Integer> operations(long clefBon) {
        List<Integer> operations = new ArrayList<>();
        // Ordering by row id gives the operations in the order their rows were inserted.
        for (LogEcoMobile log : dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefBon.eq(clefBon))
                .orderAsc(LogEcoMobileDao.Properties.Id).list()) {
            operations.add(log.getClefTypeOperation());
        }
        return operations;
    }

    /** Operations of the bon in the logs the server received (call inside synchronized(server.store())). */
    private List<Long> operationsServeur(long clefBon) {
        List<Long> operations = new ArrayList<>();
        // The logs the server received, in arrival order, filtered on the bon's key.
        for (JsonElement e : server.store().list("logs")) {
            if (e.getAsJsonObject().get("clefBon").getAsLong() == clefBon) {
                operations.add(e.getAsJsonObject().get("clefTypeOperation").getAsLong());
            }
        }
        return operations;
    }

    private static String texte(JsonObject o, String cle) {
        // A missing or JSON-null key gives an empty string, so the comparison never throws.
        return o.has(cle) && !o.get(cle).isJsonNull() ? o.get(cle).getAsString() : "";
    }

    /**
     * Collects depth-first in child order, so index 0 is the first EditText in layout order.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> editTexts = new ArrayList<>();
        if (view instanceof EditText) {
            editTexts.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return editTexts;
    }
}
