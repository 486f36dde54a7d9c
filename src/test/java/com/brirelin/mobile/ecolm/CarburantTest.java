/*
 * Tests the fuel entry reached from the no-bon screen's toolbar: openCarburant clicks the fuel
 * button there and starts CarburantActivity, and type fills distance, quantity and amount. A valid
 * entry is saved in greenDAO, confirmed by a toast, sent to the fake server and then marked as
 * transferred; a distance over one million or a quantity that is not a number only shows its error
 * toast and saves nothing.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirelin.mobile.ecolm.dao.ConsommationCarburant;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.CarburantActivity;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 15: a fuel entry (CarburantActivity), reached by the toolbar's fuel button. */
public class CarburantTest extends AppTestBase {

    @Test
    public void fuelIsSavedForTheDriversTruckAndSentOnSync() throws Exception {
        synced();
        // With the session truck cleared, the saved entry is still expected to carry truck 7, the
        // driver's truck from the downloaded data.
        SessionUserUtils.setClefCamion(0);
        CarburantActivity screen = openCarburant();
        type(screen, "123456", "45.5", "82.9");
        screen.findViewById(R.id.btnValider).performClick();

        ConsommationCarburant consommation = dao().getConsommationCarburantDao().loadAll().get(0);
        assertEquals(123456, consommation.getDistance());
        assertEquals(45.5, consommation.getQuantite(), 0);
        assertEquals(7, consommation.getClefCamion());
        assertEquals(screen.getString(R.string.txt_msg_consommation_carburant_enregistree), ShadowToast.getTextOfLatestToast());
        waitForScreen(ChoixActivity.class);
        // The entry is expected on the server by the time ChoixActivity opens; the lock keeps the
        // read apart from the server thread's writes.
        synchronized (server.store()) {
            JsonObject envoyee = server.store().list("consommations").get(0).getAsJsonObject();
            assertEquals(123456, envoyee.get("distance").getAsInt());
            assertEquals(7, envoyee.get("clefCamion").getAsInt());
        }
        // The transfer flag is set only after the server has answered, so it is waited for.
        waitFor(() -> dao().getConsommationCarburantDao().load(consommation.getId()).getIsTransfertServeur());
    }

    @Test
    public void distanceOverOneMillionIsRefused() throws Exception {
        loggedIn();
        CarburantActivity screen = openCarburant();
        // One over the limit: 1000001 is refused, and the quantity and amount are left empty.
        type(screen, "1000001", "", "");
        screen.findViewById(R.id.btnValider).performClick();

        assertEquals(screen.getString(R.string.txt_erreur_carburant), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getConsommationCarburantDao().count());
    }

    @Test
    public void quantityThatIsNotANumberIsRefused() throws Exception {
        loggedIn();
        CarburantActivity screen = openCarburant();
        // A lone dot passes as text but is not a number, so the entry is refused with the number
        // error.
        type(screen, "123456", ".", "82.9");
        screen.findViewById(R.id.btnValider).performClick();

        assertEquals(screen.getString(R.string.txt_erreur_nombre), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getConsommationCarburantDao().count());
    }

    private CarburantActivity openCarburant() throws Exception {
        // The no-bon screen is used because its toolbar holds the fuel button.
        Activity noBon = start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
        noBon.findViewById(R.id.btnimg_saisieCarburant).performClick();
        return start(CarburantActivity.class, waitForScreen(CarburantActivity.class));
    }

    private static void type(Activity screen, String distance, String quantite, String montant) {
        ((EditText) screen.findViewById(R.id.distance)).setText(distance);
        ((EditText) screen.findViewById(R.id.quantite)).setText(quantite);
        ((EditText) screen.findViewById(R.id.montant)).setText(montant);
    }
}
