/*
 * Robolectric tests of the login screen. Each test opens IdentificationQRCodeActivity through the
 * AppTestBase helpers, fills in or scans the server URL, login and password, and presses a button.
 * It then checks the latest toast, the screen started next, the log or the stored session. The
 * validate and scan helpers build a fresh screen on each call, so a test that tries several inputs
 * resets ShadowToast between them to read only the newest toast. Server data is edited only while
 * holding the lock on server.store(). Tests that follow navigation start each screen themselves,
 * from the intent that waitForScreen hands back.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.IdentificationQRCodeActivity;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

public class LoginTest extends AppTestBase {

    /**
     * The app as its user starts it, and the README's start command: the launcher sends a new install to the
     * login screen; a valid login syncs the bons and ChoixActivity routes to the screen that they call for.
     */
    @Test
    public void firstStartLogsInSyncsAndReachesTheList() throws Exception {
        // The launcher runs first, so the login screen is reached from the intent the splash
        // itself starts, as it is for a user.
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        IdentificationQRCodeActivity screen = start(IdentificationQRCodeActivity.class, waitForScreen(IdentificationQRCodeActivity.class));
        ((EditText) screen.findViewById(R.id.prefUrlServeurEcorec)).setText(server.url());
        ((EditText) screen.findViewById(R.id.prefLoginEcorec)).setText("jdupont");
        ((EditText) screen.findViewById(R.id.prefPasswordEcorec)).setText("ecolm1");
        // On success the app goes on to ChoixActivity, whose intent is awaited next.
        screen.findViewById(R.id.btnValiderConnexion).performClick();

        // ChoixActivity picks the next screen from the synced bons, so it has to be started for
        // its redirect to the list to be recorded.
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        waitForScreen(ListLocationMaterielActivity.class);
        // A non-zero count shows that the login's sync stored bons locally, not only that the list
        // screen opened.
        assertTrue(dao().getLocationMaterielDao().count() > 0);
        System.out.println("EcoLM, logged in at " + server.url() + " as jdupont, reached " + ListLocationMaterielActivity.class.getSimpleName());
    }

    /**
     * Opens a fresh login screen, fills the three fields and presses Valider. Results come back as
     * toasts or started screens, so the screen is returned for the caller to inspect.
     */
    private IdentificationQRCodeActivity validate(String url, String login, String password) {
        IdentificationQRCodeActivity screen = start(IdentificationQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationQRCodeActivity.class));
        ((EditText) screen.findViewById(R.id.prefUrlServeurEcorec)).setText(url);
        ((EditText) screen.findViewById(R.id.prefLoginEcorec)).setText(login);
        ((EditText) screen.findViewById(R.id.prefPasswordEcorec)).setText(password);
        screen.findViewById(R.id.btnValiderConnexion).performClick();
        return screen;
    }

    @Test
    public void emptyFieldOrUrlWithoutSchemeIsRefused() {
        // Every refused case shows this same message, so its text is read once from resources and
        // compared after each attempt.
        String message = RuntimeEnvironment.getApplication().getString(R.string.txt_msg_verif_connexion_serveur);
        // The URL here is reachable, so the refusal can only come from the empty password.
        validate(server.url(), "jdupont", "");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Resetting keeps the next assertion from passing on the toast left by the previous
        // attempt.
        ShadowToast.reset();
        validate("serveur-ecolm", "jdupont", "ecolm1");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Host and port without a scheme are refused as well, even though that address does
        // answer.
        validate("127.0.0.1:" + server.port(), "jdupont", "ecolm1");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverThatDoesNotAnswerIsReported() throws Exception {
        int portFerme;
        // Port 0 lets the system choose a free port. Closing the socket when the try ends leaves
        // nothing listening there, so the connection fails quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            portFerme = socket.getLocalPort();
        }
        validate("http://127.0.0.1:" + portFerme, "jdupont", "ecolm1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_msg_connexion_impossible), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordWithHashLogsIn() throws Exception {
        synchronized (server.store()) {
            // A '#' starts the fragment part of a URL, so this login only succeeds if the app
            // keeps that character intact when it sends the password.
            server.store().list("chauffeurs").get(0).getAsJsonObject().addProperty("password", "ecolm#1");
        }
        validate(server.url(), "jdupont", "ecolm#1");
        waitForScreen(ChoixActivity.class);
        // The session must hold chauffeur key 1, the account whose password was just changed.
        assertEquals(1, SessionUserUtils.getClefChauffeur());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String message = RuntimeEnvironment.getApplication().getString(R.string.txt_msg_login_or_password_incorrect);
        validate(server.url(), "jdupont", "faux");
        // This refusal arrives after a server round trip, so the toast is polled instead of
        // checked at once as the local checks above are.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scans a QR code as zxing's capture screen answers the scan started by btnQrCodeConnexion. */
    private IdentificationQRCodeActivity scan(String contents) {
        IdentificationQRCodeActivity screen = start(IdentificationQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationQRCodeActivity.class));
        // Under Robolectric the click only records the startActivityForResult call. Its intent is
        // taken next so the result can be answered for that very request.
        screen.findViewById(R.id.btnQrCodeConnexion).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivering RESULT_OK with zxing's SCAN_RESULT and SCAN_RESULT_FORMAT extras runs the
        // screen's result handling as if a code had been read.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        return screen;
    }

    @Test
    public void loginQrCodeFillsLoginAndPassword() {
        // A code with the accepted first line fills the login and the password from its second and
        // third lines.
        IdentificationQRCodeActivity screen = scan("ECOBM\npmartin\necolm2");
        assertEquals("pmartin", ((EditText) screen.findViewById(R.id.prefLoginEcorec)).getText().toString());
        assertEquals("ecolm2", ((EditText) screen.findViewById(R.id.prefPasswordEcorec)).getText().toString());
    }

    @Test
    public void scannedPasswordIsNotLogged() {
        scan("ECOBM\npmartin\necolm2");
        // Every log line written while the scan was handled is checked, and a failure shows the
        // offending line itself.
        for (ShadowLog.LogItem ligne : ShadowLog.getLogs()) {
            assertFalse(ligne.msg, ligne.msg.contains("ecolm2"));
        }
    }

    /** A device where one permission is granted and the others are not: the missing ones are asked. */
    @Test
    public void missingPermissionsAreAskedWhenOneIsGranted() {
        // Only READ_PHONE_STATE is granted, so CAMERA is still missing and must be part of the
        // request the screen makes when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        IdentificationQRCodeActivity screen = start(IdentificationQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationQRCodeActivity.class));
        ShadowActivity.PermissionsRequest demande = shadowOf(screen).getLastRequestedPermission();
        // The null check turns "no request at all" into a plain assertion failure instead of a
        // NullPointerException.
        assertTrue(demande != null && Arrays.asList(demande.requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void qrCodeOfAnotherKindIsRefused() {
        // The layout matches a login code but the first line differs, so the code is refused with
        // a toast and the login field stays empty.
        IdentificationQRCodeActivity screen = scan("FACTURE\npmartin\necolm2");
        assertEquals("QRCode invalide", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.prefLoginEcorec)).getText().toString());
    }
}
