/*
 * Robolectric tests of the location form. The calendar parameter is switched on and the client,
 * chantier and article lists are synced. The form is then opened either from an empty hour slot of
 * tomorrow's day view, or directly on bon 1001 by its row id. Valider checks the end date and
 * hour, the client, the chantier and the article. It then stores or updates a LocationMateriel and
 * its article link, and moves on to the planning; Démarrer starts the bon instead. Helpers fill
 * text fields, accept the date and time pickers through the main looper, and build tomorrow at
 * midnight, so the expected date strings match the slot that was tapped.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.LocationActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.brirelin.mobile.ecolm.vues.PlanningMonthActivity;
import com.brirelin.mobile.ecolm.vues.PlanningWeekDayActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Job 19: create, edit or start a location in LocationActivity, opened from the day planning. */
public class LocationTest extends AppTestBase {

    @Test
    public void locationCreatedFromAnEmptySlotIsStoredSentAndShownOnReturn() throws Exception {
        // Slot 16 gives a start of 16:00 on tomorrow's date.
        LocationActivity screen = openSlot(16);
        type(screen.findViewById(R.id.spinnerClient), "Mairie de Lyon");
        type(screen.findViewById(R.id.spinnerChantier), "Ecole Jaures");
        type(article(screen), "Benne 10 m3");
        pickStart(screen);
        // Accepting the start pickers fills the end one hour later: 16:00 becomes 17:00.
        assertEquals("17:00", ((TextView) screen.findViewById(R.id.heureFin)).getText().toString());
        screen.findViewById(R.id.btnValider).performClick();

        String jour = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow().getTime());
        // The new location has bon key 0 until the server numbers it.
        LocationMateriel location = dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(0)).unique();
        assertEquals(jour + " 16:00:00", location.getDateDebut());
        assertEquals(jour + " 17:00:00", location.getDateFin());
        // The typed names resolve to the synced keys: client 100, chantier 200, and the article
        // 300 below.
        assertEquals(100, location.getClefClient());
        assertEquals(200, location.getClefChantier());
        assertEquals(1, location.getClefChauffeur());
        // The article list is each key followed by "|", so one article 300 gives "300|".
        assertEquals("300|", location.getListIdArticle());
        assertEquals(300, dao().getAssoArticleLocMatDao().queryBuilder()
                .where(AssoArticleLocMatDao.Properties.IdEvent.eq(location.getId())).unique().getClefArticle());

        // Valider syncs: the server numbers the location, and the planning shown on return has it
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        PlanningMonthActivity month = start(PlanningMonthActivity.class, waitForScreen(PlanningMonthActivity.class));
        synchronized (server.store()) {
            // The last bon in the server's list is the one just sent; the server gave it key 1004.
            JsonElement bon = server.store().list("bons").get(server.store().list("bons").size() - 1);
            assertEquals(jour + " 16:00:00", bon.getAsJsonObject().get("dateDebut").getAsString());
            assertEquals(1004, bon.getAsJsonObject().get("clefBon").getAsInt());
        }
        GridView grid = month.findViewById(R.id.calendar_grid);
        View cell = grid.getAdapter().getView(PlanningTest.position(grid, 1), null, grid);
        // bon 1003 and the new one
        assertEquals(4, ((ViewGroup) cell.findViewById(R.id.event_wrapper)).getChildCount());
    }

    @Test
    public void locationWithoutEndClientChantierOrArticleIsRefused() throws Exception {
        LocationActivity screen = openSlot(16);
        // With nothing filled, both the end-date and end-hour toasts appear. showedToast finds any
        // toast shown, not only the latest.
        screen.findViewById(R.id.btnValider).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_dateF_obligatoire)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_heureF_obligatoire)));

        // Once the start pickers have filled the end, only the client, chantier and article errors
        // remain.
        pickStart(screen);
        screen.findViewById(R.id.btnValider).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_choix_client)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_choix_chantier)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_choix_article)));
        assertEquals(0, dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(0)).count());
        // A refused Valider starts no activity, so the form stays on screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bonEditedFromThePlanningIsSavedAndItsDayReopened() throws Exception {
        LocationActivity screen = openBon1001();
        assertEquals("Mairie de Lyon", ((TextView) screen.findViewById(R.id.spinnerClient)).getText().toString());
        assertEquals("Ecole Jaures", ((TextView) screen.findViewById(R.id.spinnerChantier)).getText().toString());
        assertEquals("Benne 10 m3", article(screen).getText().toString());
        // Focusing the end-hour field opens its time picker, which is set to 11:30 and accepted.
        screen.findViewById(R.id.heureFin).requestFocus();
        TimePickerDialog heure = (TimePickerDialog) ShadowDialog.getLatestDialog();
        heure.updateTime(11, 30);
        accept(heure);
        screen.findViewById(R.id.btnValider).performClick();

        LocationMateriel bon = bon1001();
        // Only the time part is checked, since the bon's date is left as it was.
        assertTrue(bon.getDateFin().endsWith(" 11:30:00"));
        // The bon is flagged as new or updated, so it counts as changed for sending.
        assertTrue(bon.getIsNewOrUpdate());
        // its article keeps its one link
        assertEquals(1, dao().getAssoArticleLocMatDao().queryBuilder().where(AssoArticleLocMatDao.Properties.ClefBon.eq(1001)).count());
        // The form reopens the day view (typeView 1) at the bon's start instant, parsed with the
        // same dd/MM/yyyy HH:mm:ss pattern the bon stores.
        Intent day = waitForScreen(PlanningWeekDayActivity.class);
        assertEquals(1, day.getIntExtra("typeView", 0));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(bon.getDateDebut()).getTime(), day.getLongExtra("dateClicked", 0));
    }

    @Test
    public void articleChangedOnABonReplacesItsLink() throws Exception {
        LocationActivity screen = openBon1001();
        // The new name matches article 301.
        type(article(screen), "Dechets dangereux");
        screen.findViewById(R.id.btnValider).performClick();

        // The article list and the link are replaced, not appended: "301|" alone, and a single
        // link row.
        assertEquals("301|", bon1001().getListIdArticle());
        assertEquals(301, dao().getAssoArticleLocMatDao().queryBuilder().where(AssoArticleLocMatDao.Properties.ClefBon.eq(1001)).unique().getClefArticle());
    }

    @Test
    public void clientNameMatchingNoClientKeepsTheBonsClient() throws Exception {
        LocationActivity screen = openBon1001();
        // A name that only partly matches a client resolves to no client, so both the key and the
        // name stay as stored.
        type(screen.findViewById(R.id.spinnerClient), "Mairie de Lyo");
        screen.findViewById(R.id.btnValider).performClick();

        assertEquals(100, bon1001().getClefClient());
        assertEquals("Mairie de Lyon", bon1001().getNomClient());
    }

    @Test
    public void groupedBonShowsItsAddArticleButton() throws Exception {
        syncedPlanning();
        LocationMateriel bon = bon1001();
        // The flag is saved to the row before the form opens, because the form loads the bon by
        // its row id.
        bon.setIsMorePrestation(true);
        dao().getLocationMaterielDao().update(bon);
        LocationActivity screen = start(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("eventId", bon.getId().longValue()));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnAddArticle).getVisibility());
    }

    @Test
    public void startingABonLogsOperationThreeAndOpensIt() throws Exception {
        LocationActivity screen = openBon1001();
        // Démarrer marks the bon in progress with operation 3 and writes a log row for it. The
        // newest such row must carry operation 3.
        screen.findViewById(R.id.btnDemarrer).performClick();

        assertTrue(bon1001().getIsEncours());
        assertEquals(3, bon1001().getClefTypeOperation());
        assertEquals(3, dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefBon.eq(1001))
                .orderDesc(LogEcoMobileDao.Properties.Id).limit(1).unique().getClefTypeOperation());
        // After ChoixActivity, the in-progress bon screen opens with clefBon 1001.
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        assertEquals(1001, waitForScreen(LocationMaterielEnCoursActivity.class).getLongExtra("clefBon", 0));
    }

    /** Synced with the planning on, the day view of tomorrow, and a tap on its empty slot of that hour. */
    private LocationActivity openSlot(int heure) throws Exception {
        syncedPlanning();
        // The day view shows tomorrow (typeView 1). The llPlanning child at index heure is that
        // hour's slot, as the 16:00 start asserted above shows for 16.
        PlanningWeekDayActivity day = start(PlanningWeekDayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlanningWeekDayActivity.class)
                .putExtra("dateClicked", tomorrow().getTimeInMillis()).putExtra("typeView", 1));
        ((ViewGroup) day.findViewById(R.id.llPlanning)).getChildAt(heure).performClick();
        // Tapping the empty slot opens the form on a new location.
        return start(LocationActivity.class, waitForScreen(LocationActivity.class));
    }

    /** Bon 1001 as the planning opens it (its row id as eventId). */
    private LocationActivity openBon1001() throws Exception {
        syncedPlanning();
        return start(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("eventId", bon1001().getId().longValue()));
    }

    /** Synced for a company with the planning (VISIONCALENDRIER). */
    private void syncedPlanning() throws Exception {
        // The parameter is set on the server before the sync, so it arrives with it.
        serverParam("VISIONCALENDRIER", true);
        synced();
        // the sync's client, chantier and article lists arrive after it
        waitFor(() -> dao().getClientDao().count() > 0 && dao().getChantierDao().count() > 0 && dao().getArticleDao().count() > 0);
    }

    /** The start date and hour pickers, accepted as they open (on the slot's hour): they fill the end. */
    private static void pickStart(LocationActivity screen) {
        // Focusing a field opens its picker. Accepting it unchanged keeps its opening value, which
        // is the slot's date and then its hour.
        screen.findViewById(R.id.dateDebut).requestFocus();
        accept(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.heureDebut).requestFocus();
        accept(ShadowDialog.getLatestDialog());
    }

    /** OK on a picker: the dialog hands the choice on through the main looper. */
    private static void accept(android.app.Dialog picker) {
        ((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The field of the first article row. */
    private static TextView article(LocationActivity screen) {
        // The first row of llArticle holds the article field as its second child.
        return (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.llArticle)).getChildAt(0)).getChildAt(1);
    }

    private static void type(View field, String texte) {
        ((TextView) field).setText(texte);
    }

    private static Calendar tomorrow() {
        // Adding one to DAY_OF_MONTH rolls past the month's end (31 January gives 1 February). The
        // time fields are then zeroed to midnight.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private LocationMateriel bon1001() {
        // greenDAO's unique gives the single row with key 1001, or null if the sync stored none.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(1001)).unique();
    }
}
