/*
 * Drives the signing of bon 1003 end to end. The bon's Signature button opens SignActivity, a
 * simulated finger stroke is drawn on the pad, a signer name is typed and Valider is pressed. One
 * test follows the saved JPEG, the signer field and the operation log through finishing the bon
 * and a toolbar refresh, up to the fake server's photo list and bon record. The other checks that
 * a blank name is refused when the SIGNATUREOBLIGATOIRE parameter is on. The class runs in
 * Robolectric's native graphics mode, so the pad is really drawn.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.brirelin.mobile.ecolm.vues.SignActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 8: signing a bon (SignActivity, opened by the bon's Signature button). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignTest extends AppTestBase {

    @Test
    public void signatureAndSignerAreSavedAndTheImageIsUploadedWithTheDoneBon() throws Exception {
        synced();
        LocationMaterielEnCoursActivity bon = openBon(1003);
        SignActivity sign = openSign(bon);
        // Only the prefix is checked: client, then bon number, each followed by " / ". Whatever
        // comes after the last separator is not asserted.
        assertTrue(((TextView) sign.findViewById(R.id.txtInfosSignature)).getText().toString().startsWith("Mairie de Lyon / B1003 / "));
        // The stroke is drawn before the name is typed and Valider is pressed.
        signe(sign);
        ((EditText) sign.findViewById(R.id.txtSignePar)).setText("M. Bernard");
        sign.findViewById(R.id.btnValider).performClick();

        assertTrue(sign.isFinishing());
        // The image goes into a folder named after the bon number, under the app's external files
        // directory. A positive length shows the pad's bitmap was actually written, not just an
        // empty file created.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "B1003/sign_ecolocmobile_app.jpg").length() > 0);
        assertEquals("M. Bernard", bon(1003).getSignePar());
        // Exactly one log row of operation type 10 must exist for this bon, so both a missing log
        // and a duplicated save fail here.
        assertEquals(1, dao().getLogEcoMobileDao().queryBuilder()
                .where(LogEcoMobileDao.Properties.ClefBon.eq(1003), LogEcoMobileDao.Properties.ClefTypeOperation.eq(10)).count());

        // Bon terminé puis synchronisation : la signature part avec lui
        bon.findViewById(R.id.btnTerminer).performClick();
        // Terminer leads back to ChoixActivity, yet the same bon activity's refresh button is then
        // clicked. The second wait for ChoixActivity marks the end of that sync.
        waitForScreen(ChoixActivity.class);
        bon.findViewById(R.id.btnimg_refresh).performClick();
        waitForScreen(ChoixActivity.class);
        // The fake server's store is read under its own lock, as the server side shares it.
        synchronized (server.store()) {
            JsonObject envoi = null;
            for (JsonElement e : server.store().list("photos")) {
                // The last matching photo entry wins. If none is named sign_ecolocmobile_app.jpg,
                // envoi stays null and the next line throws.
                if (e.getAsJsonObject().get("nameImage").getAsString().equals("sign_ecolocmobile_app.jpg")) envoi = e.getAsJsonObject();
            }
            assertEquals("B1003", envoi.get("numBon").getAsString());
            // The first file entry must report a positive size, so an empty upload fails.
            assertTrue(envoi.getAsJsonArray("fichiers").get(0).getAsJsonObject().get("taille").getAsInt() > 0);
        }
        // The signer reaches the server bon later than the photo, so it is polled. has() keeps the
        // poll from reading a field that is not there yet.
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().bon(1003).has("signePar") && server.store().bon(1003).get("signePar").getAsString().equals("M. Bernard");
            }
        });
    }

    @Test
    public void emptySignerIsRefusedWhenSignatureIsRequired() throws Exception {
        // Set on the server before synced() runs.
        serverParam("SIGNATUREOBLIGATOIRE", true);
        synced();
        SignActivity sign = openSign(openBon(1003));
        signe(sign);
        ((EditText) sign.findViewById(R.id.txtSignePar)).setText("  ");
        sign.findViewById(R.id.btnValider).performClick();

        assertEquals(sign.getString(R.string.txt_sign_erreur_signe_par_obligatoire), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open, writes no image file and adds no
        // InfosLocationMateriel row.
        assertFalse(sign.isFinishing());
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "B1003/sign_ecolocmobile_app.jpg").exists());
        assertEquals(0, dao().getInfosLocationMaterielDao().count());
    }

    private SignActivity openSign(LocationMaterielEnCoursActivity bon) throws Exception {
        bon.findViewById(R.id.btnSignature).performClick();
        // SignActivity is started from the very Intent the bon screen sent, as returned by
        // waitForScreen.
        return start(SignActivity.class, waitForScreen(SignActivity.class));
    }

    /** A stroke of the finger on the pad. */
    private void signe(SignActivity sign) {
        // The pad has no id here; it is taken as child 0 of layoutPadSignature.
        View pad = ((ViewGroup) sign.findViewById(R.id.layoutPadSignature)).getChildAt(0);
        // All three events share down time t, with event times 50 ms apart, so they form one
        // gesture: down at (10,10), move to (60,40), up at (120,20).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 20, 0));
    }

    private LocationMateriel bon(long clefBon) {
        // unique() expects at most one bon with this key.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(clefBon)).unique();
    }
}
