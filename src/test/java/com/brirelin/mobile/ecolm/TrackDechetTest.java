/*
 * Drives the waste-tracking signature screen of bon 1002 against the test server and checks both
 * the device and the server. Each test opens the screen from the bon's Signature button and waits
 * until the server's line states decide which button shows. Helpers then fill the four code
 * fields, wait for the latest dialog, and read the bon back from the local database. Server data
 * is read under the store's lock because the server thread changes the same objects.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.SignatureTrackDechetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the TrackDéchets signature of bon 1002 (client TrackDéchets, DIS article). */
public class TrackDechetTest extends AppTestBase {

    @Test
    public void producerCodeIsCheckedByTheServerAndKept() throws Exception {
        SignatureTrackDechetActivity screen = openTrackDechet();
        // The server accepts 4321 because it equals the bon's producer code, and on acceptance it
        // rewrites every line state to SENT.
        code(screen, "4", "3", "2", "1");
        ((EditText) screen.findViewById(R.id.txtSignePar)).setText("M. Roux");
        screen.findViewById(R.id.btnValider).performClick();

        waitForScreen(ChoixActivity.class);
        LocationMateriel bon = bon();
        assertEquals("4321", bon.getCodeTrackDechet());
        assertEquals("M. Roux", bon.getSignePar());
        assertTrue(bon.getIsCodeTrackDechetSend());
        // The store's methods lock on the store and return live objects, so taking the same lock
        // keeps the server thread from changing them during the read.
        synchronized (server.store()) {
            assertEquals("4321", server.store().bon(1002).get("codeTrackDechet").getAsString());
            assertEquals("SENT", server.store().bon(1002).getAsJsonArray("etatsTD").get(0).getAsJsonObject().get("etat").getAsString());
        }
    }

    @Test
    public void shortCodeIsRefusedAndWrongCodeReopensTheScreen() throws Exception {
        SignatureTrackDechetActivity screen = openTrackDechet();
        // An empty fourth field leaves a three-character code, which the screen refuses with a
        // toast.
        code(screen, "4", "3", "2", "");
        screen.findViewById(R.id.btnValider).performClick();
        assertEquals(screen.getString(R.string.txt_erreur_code_track_dechet), ShadowToast.getTextOfLatestToast());

        // 1111 differs from the producer code, so the server answers a refusal message instead of
        // an empty body and the screen shows the wrong-code popup.
        code(screen, "1", "1", "1", "1");
        screen.findViewById(R.id.btnValider).performClick();
        Dialog popup = waitForPopup();
        assertEquals(screen.getString(R.string.txt_erreur_track_dechet_code_faux), ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        popup.findViewById(R.id.popup_btn_neutre).performClick();
        // The neutral button reopens the signature screen, so clefBon 1002 must travel in the new
        // intent.
        assertEquals(1002, waitForScreen(SignatureTrackDechetActivity.class).getLongExtra("clefBon", 0));
        assertFalse(bon().getIsCodeTrackDechetSend());
    }

    @Test
    public void offlineServerKeepsTheCodeUnsent() throws Exception {
        SignatureTrackDechetActivity screen = openTrackDechet();
        // Stopped after the screen is open, so the line states are already loaded and only the
        // code send fails to connect.
        server.stop();
        codeReportedNotSent(screen);
    }

    @Test
    public void serverErrorOnTheCodeIsReportedAndKeepsItUnsent() throws Exception {
        SignatureTrackDechetActivity screen = openTrackDechet();
        synchronized (server.store()) {
            // The server fails on the code (answers 500) while it still answers the host check.
            server.store().bon(1002).addProperty("etatsTD", "indisponible");
        }
        codeReportedNotSent(screen);
    }

    /** Code 4321 validated: the not-sent popup is shown, OK opens ChoixActivity, the code stays saved and unsent. */
    private void codeReportedNotSent(SignatureTrackDechetActivity screen) throws Exception {
        code(screen, "4", "3", "2", "1");
        screen.findViewById(R.id.btnValider).performClick();

        Dialog popup = waitForPopup();
        assertEquals(screen.getString(R.string.txt_erreur_connexion_track_dechet), ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        popup.findViewById(R.id.popup_btn_neutre).performClick();
        waitForScreen(ChoixActivity.class);
        assertEquals("4321", bon().getCodeTrackDechet());
        assertFalse(bon().getIsCodeTrackDechetSend());
    }

    @Test
    public void linesSignedByTheProducerAreValidatedWithoutCode() throws Exception {
        synchronized (server.store()) {
            // The server takes 0000 only when every line's state is non-empty, so this change is
            // what lets the producer-signed path succeed.
            server.store().bon(1002).getAsJsonArray("etatsTD").get(0).getAsJsonObject().addProperty("etat", "SIGNED");
        }
        SignatureTrackDechetActivity screen = openTrackDechet(R.id.btnValiderSignerProd);
        assertEquals(View.GONE, screen.findViewById(R.id.lnTD).getVisibility());
        screen.findViewById(R.id.btnValiderSignerProd).performClick();

        waitForScreen(ChoixActivity.class);
        // No code is typed on this path; 0000 is what the screen sends and saves for lines the
        // producer signed.
        assertEquals("0000", bon().getCodeTrackDechet());
        assertTrue(bon().getIsCodeTrackDechetSend());
    }

    /** The bon's Signature button, then the screen once the server's state of the lines has come back. */
    private SignatureTrackDechetActivity openTrackDechet() throws Exception {
        return openTrackDechet(R.id.btnValider);
    }

    private SignatureTrackDechetActivity openTrackDechet(int boutonAttendu) throws Exception {
        synced();
        openBon(1002).findViewById(R.id.btnSignature).performClick();
        SignatureTrackDechetActivity screen = start(SignatureTrackDechetActivity.class, waitForScreen(SignatureTrackDechetActivity.class));
        // Which button appears depends on the server's answer, so waiting for the expected one
        // tells that the screen is ready.
        waitFor(() -> screen.findViewById(boutonAttendu).getVisibility() == View.VISIBLE);
        return screen;
    }

    private void code(SignatureTrackDechetActivity screen, String... caracteres) {
        int[] champs = {R.id.codeTrackDechet1, R.id.codeTrackDechet2, R.id.codeTrackDechet3, R.id.codeTrackDechet4};
        // Reads exactly four entries, so fewer than four strings throws
        // ArrayIndexOutOfBoundsException; an empty string leaves that field blank.
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(champs[i])).setText(caracteres[i]);
        }
    }

    private Dialog waitForPopup() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private LocationMateriel bon() {
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(1002)).unique();
    }
}
