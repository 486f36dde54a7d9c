/*
 * Starts SplashActivity as a launcher would and checks where it routes. Each test first prepares
 * what the splash reads. This means the login preferences from loggedIn(), a session file in the
 * external files directory holding a user key, and sometimes a server parameter, a server version
 * or an earlier answer row. The tour-vehicle tests check the popup and the stored NON answer, or
 * that an answer from today suppresses the popup. The others send a non-driver session to the QR
 * login screen and a version mismatch to the incompatible-version screen.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.QuestionTourVehicule;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.IdentificationQRCodeActivity;
import com.brirelin.mobile.ecolm.vues.SplashActivity;
import com.brirelin.mobile.ecolm.vues.ViewIncompatibleVersion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/** Job 1 (start and route) and job 24 (incompatible version): the launcher as the user opens it. */
public class SplashTest extends AppTestBase {

    /** Driver 1 logged in earlier: preferences and the session file the login screen writes. */
    private void driverLoggedIn() throws Exception {
        loggedIn();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // chauffeur_1 is the driver key; sessionWithoutDriverKeyOpensTheLoginScreen writes
        // user_admin instead.
        Files.write(new File(dir, "session_ecolm.log").toPath(), "chauffeur_1".getBytes());
    }

    private void launch() {
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void driverIsAskedAboutVehicleTourAndNoOpensChoix() throws Exception {
        driverLoggedIn();
        serverParam("questionTourVehicule", true);
        launch();

        // The popup appears asynchronously, so the test waits until the latest dialog exists and
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_question_tour_vehicule_popup),
                ((TextView) question.findViewById(R.id.popup_message)).getText().toString());
        // Bons are already stored while the question is on screen, so the data is loaded before
        // the driver answers.
        assertTrue(dao().getLocationMaterielDao().count() > 0);
        question.findViewById(R.id.popup_btn_negatif).performClick();

        waitForScreen(ChoixActivity.class);
        List<QuestionTourVehicule> reponses = dao().getQuestionTourVehiculeDao().loadAll();
        // One row only, with the answer stored as the literal NON.
        assertEquals(1, reponses.size());
        assertEquals("NON", reponses.get(0).getReponse());
    }

    @Test
    public void answerGivenEarlierTodayIsNotAskedAgain() throws Exception {
        driverLoggedIn();
        serverParam("questionTourVehicule", true);
        // Midnight is the first instant of the current day, so the row counts as today whatever
        // time the test runs.
        Calendar minuit = Calendar.getInstance();
        minuit.set(Calendar.HOUR_OF_DAY, 0);
        minuit.set(Calendar.MINUTE, 0);
        minuit.set(Calendar.SECOND, 0);
        minuit.set(Calendar.MILLISECOND, 0);
        dao().getQuestionTourVehiculeDao().insert(new QuestionTourVehicule(null, minuit.getTime(), "NON"));
        launch();

        waitForScreen(ChoixActivity.class);
        // Still one row: no second answer was recorded, so the question was not asked again.
        assertEquals(1, dao().getQuestionTourVehiculeDao().count());
    }

    @Test
    public void sessionWithoutDriverKeyOpensTheLoginScreen() throws Exception {
        loggedIn();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // user_admin in place of chauffeur_1 sends the splash to the QR login screen instead of
        // ChoixActivity.
        Files.write(new File(dir, "session_ecolm.log").toPath(), "user_admin".getBytes());
        launch();

        waitForScreen(IdentificationQRCodeActivity.class);
    }

    @Test
    public void otherServerVersionShowsIncompatibleVersion() throws Exception {
        driverLoggedIn();
        synchronized (server.store()) {
            // A server version of 0.9 differs from the app's 1.0 seen in the expected message.
            server.store().data().addProperty("version", "0.9");
        }
        launch();

        Intent intent = waitForScreen(ViewIncompatibleVersion.class);
        // Expected layout is the app version, the localized error text, then the server version,
        // joined by single spaces, e.g. "1.0 <text> 0.9".
        String message = "1.0 " + RuntimeEnvironment.getApplication().getString(R.string.txt_erreur_version) + " 0.9";
        // The screen is started from the Intent the splash sent, so its text comes from that
        // launch.
        ViewIncompatibleVersion screen = start(ViewIncompatibleVersion.class, intent);
        assertEquals(message, ((TextView) screen.findViewById(R.id.txtMessageErreur)).getText().toString());
    }
}
