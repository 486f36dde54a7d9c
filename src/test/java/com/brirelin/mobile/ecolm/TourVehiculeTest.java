/*
 * Drives TourVehiculeActivity, whose RecyclerView shows one row per field. Each row has a Oui/Non
 * radio group and a comment box, then Valider saves. Tests reach it from the splash question or
 * start it directly. They check the saved TourVehicule rows, the driver's done flag and date, the
 * upload and the local transfer flags. They also check that a photo is sent only with the tour it
 * was taken for, and that a comment-only field blocks saving and shows unchecked when reopened.
 * Rows are reached through row(), which scrolls and idles the main looper before any button in
 * them is clicked.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.dao.ChampsTourVehicule;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.TourVehicule;
import com.brirelin.mobile.ecolm.dao.TourVehiculeDao;
import com.brirelin.mobile.ecolm.vues.CameraActivity;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.SplashActivity;
import com.brirelin.mobile.ecolm.vues.TourVehiculeActivity;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 16: the vehicle tour, asked by the splash screen when the questionTourVehicule parameter is on. */
public class TourVehiculeTest extends AppTestBase {

    @Test
    public void yesToTheSplashQuestionOpensTheTourWhichIsSavedAndSent() throws Exception {
        serverParam("questionTourVehicule", true);
        loggedIn();
        // What the login screen keeps of the server's answer
        Files.writeString(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "session_ecolm.log").toPath(), "chauffeur_1");
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The question popup appears asynchronously, so the test waits until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_btn_positif).performClick();
        TourVehiculeActivity screen = start(TourVehiculeActivity.class, waitForScreen(TourVehiculeActivity.class));

        RecyclerView champs = screen.findViewById(R.id.rvChampsTourVehicule);
        // Row 1 gets Non and, below, a comment. The loop further down shows that row is the Feux
        // field; rows 0 and 2 get Oui.
        answer(champs, 0, R.id.rdOui);
        answer(champs, 1, R.id.rdNon);
        answer(champs, 2, R.id.rdOui);
        ((EditText) row(champs, 1).findViewById(R.id.txt_libelleComm)).setText("Feu arriere casse");
        screen.findViewById(R.id.btnValiderTourVehicule).performClick();

        assertEquals(screen.getString(R.string.TXT_MSG_SAUVE_TOUR_VEHICULE), ShadowToast.getTextOfLatestToast());
        List<TourVehicule> tour = dao().getTourVehiculeDao().loadAll();
        assertEquals(3, tour.size());
        for (TourVehicule reponse : tour) {
            // Only Feux carries the comment and a false value; the other two rows have an empty
            // comment and true.
            assertEquals(reponse.getLibelleChampsTourVehicule().equals("Feux") ? "Feu arriere casse" : "", reponse.getLibelleComm());
            assertEquals(!reponse.getLibelleChampsTourVehicule().equals("Feux"), reponse.getValeur());
        }
        Chauffeurs chauffeur = dao().getChauffeursDao().loadAll().get(0);
        assertTrue(chauffeur.getIsTourVehiculeSaisie());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), chauffeur.getDateTourVehiculeSaisie());

        // The upload runs after Valider leads to ChoixActivity: three tour rows reach the server
        // and the server's driver is marked done.
        waitForScreen(ChoixActivity.class);
        synchronized (server.store()) {
            assertEquals(3, server.store().list("toursVehicule").size());
            assertTrue(server.store().list("chauffeurs").get(0).getAsJsonObject().get("isTourVehiculeSaisie").getAsBoolean());
        }
        // The local transfer flags may be set after the server has the rows, so they are polled.
        waitFor(() -> {
            for (TourVehicule reponse : dao().getTourVehiculeDao().loadAll()) {
                if (!reponse.getIsTransfertServeur()) return false;
            }
            return true;
        });
    }

    /** A photo goes with the tour it was taken for: the next tour sends none for that field. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentPhotoIsNotSentAgainWithTheNextTour() throws Exception {
        // Two tours of three fields each: the first with a photo on row 0, the second without.
        synced();
        tourSynced(true);
        tourSynced(false);
        synchronized (server.store()) {
            List<String> images = new ArrayList<>();
            for (JsonElement reponse : server.store().list("toursVehicule")) {
                images.add(reponse.getAsJsonObject().get("nomImage").getAsString());
            }
            // Six entries in send order. Only the first row of the first tour names the image; the
            // other five are empty, so the photo is not attached again.
            assertEquals(List.of("ecobennemobile_app.jpg", "", "", "", "", ""), images);
        }
    }

    private void tourSynced(boolean photo) throws Exception {
        TourVehiculeActivity screen = start(TourVehiculeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TourVehiculeActivity.class));
        RecyclerView champs = screen.findViewById(R.id.rvChampsTourVehicule);
        for (int ligne = 0; ligne < 3; ligne++) {
            answer(champs, ligne, R.id.rdOui);
        }
        if (photo) {
            // The row's photo button opens CameraActivity; takePhoto gets the Intent that launched
            // it.
            row(champs, 0).findViewById(R.id.btnPhotosFiche).performClick();
            takePhoto(waitForScreen(CameraActivity.class));
        }
        screen.findViewById(R.id.btnValiderTourVehicule).performClick();
        waitForScreen(ChoixActivity.class);
        // Waits until no tour row is pending, so the next tour's send does not overlap this one.
        waitFor(() -> dao().getTourVehiculeDao().queryBuilder().where(TourVehiculeDao.Properties.IsTransfertServeur.eq(false)).count() == 0);
    }

    @Test
    public void unansweredFieldIsRefused() throws Exception {
        loggedIn();
        // Two local fields, keys 1 and 2, give exactly two rows to answer.
        for (int clef = 1; clef <= 2; clef++) {
            dao().getChampsTourVehiculeDao().insert(new ChampsTourVehicule(null, clef, "Champ " + clef));
        }
        TourVehiculeActivity screen = start(TourVehiculeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TourVehiculeActivity.class));
        answer(screen.findViewById(R.id.rvChampsTourVehicule), 0, R.id.rdOui);
        // a comment alone on the other field is no answer
        ((EditText) row(screen.findViewById(R.id.rvChampsTourVehicule), 1).findViewById(R.id.txt_libelleComm)).setText("Pneu use");
        screen.findViewById(R.id.btnValiderTourVehicule).performClick();

        assertEquals(screen.getString(R.string.TXT_ERREUR_SELECTION_TOUR_VEHICULE), ShadowToast.getTextOfLatestToast());
        // Nothing is saved when any field lacks Oui or Non.
        assertEquals(0, dao().getTourVehiculeDao().count());
    }

    /** A comment alone is no answer: the screen shown again (Back reopens it) checks neither Oui nor Non. */
    @Test
    public void commentWithoutAnswerIsShownUnanswered() throws Exception {
        loggedIn();
        dao().getChampsTourVehiculeDao().insert(new ChampsTourVehicule(null, 1, "Champ 1"));
        TourVehiculeActivity screen = start(TourVehiculeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TourVehiculeActivity.class));
        ((EditText) row(screen.findViewById(R.id.rvChampsTourVehicule), 0).findViewById(R.id.txt_libelleComm)).setText("Pneu use");
        // Back reopens the screen, as waitForScreen below shows.
        screen.onBackPressed();

        TourVehiculeActivity again = start(TourVehiculeActivity.class, waitForScreen(TourVehiculeActivity.class));
        View ligne = row(again.findViewById(R.id.rvChampsTourVehicule), 0);
        assertEquals("Pneu use", ((EditText) ligne.findViewById(R.id.txt_libelleComm)).getText().toString());
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, ((RadioGroup) ligne.findViewById(R.id.rgFiche)).getCheckedRadioButtonId());
    }

    private static void answer(RecyclerView champs, int ligne, int bouton) {
        row(champs, ligne).findViewById(bouton).performClick();
    }

    private static View row(RecyclerView champs, int ligne) {
        // Scrolls the row into view, then runs pending main-looper work so its ViewHolder is
        // bound. Without that, findViewHolderForAdapterPosition would return null for a row not
        // yet laid out.
        champs.scrollToPosition(ligne);
        shadowOf(Looper.getMainLooper()).idle();
        return champs.findViewHolderForAdapterPosition(ligne).itemView;
    }
}
