/*
 * Opens the connected-driver screen through the menu of the no-bon screen and presses log-out,
 * then checks what the log-out leaves behind. With everything sent, it wipes the bons, drivers and
 * settings tables and empties the saved login. With a finished bon still unsent, it refuses with a
 * toast and keeps the local data.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.UserConnecteActivity;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 21: the connected driver and the log-out (UserConnecteActivity), reached by the menu. */
public class UserConnecteTest extends AppTestBase {

    @Test
    public void driverIsShownAndLogOutWipesLocalData() throws Exception {
        synced();
        UserConnecteActivity screen = openUserConnecte();
        assertEquals("Dupont Jean", ((TextView) screen.findViewById(R.id.txt_personnel)).getText().toString());

        logOut(screen);

        waitForScreen(ChoixActivity.class);
        assertEquals(0, dao().getLocationMaterielDao().count());
        assertEquals(0, dao().getChauffeursDao().count());
        assertEquals(0, dao().getParamEcolmDao().count());
        // The default null makes the check strict: "" passes only if the login was set to empty,
        // not removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(screen).getString("prefLoginEcorec", null));
    }

    @Test
    public void logOutIsRefusedWhileADoneBonIsUnsent() throws Exception {
        synced();
        LocationMateriel bon = dao().getLocationMaterielDao().loadAll().get(0);
        bon.setIsRealise(true);
        bon.setIsTransfertServeur(false);
        dao().getLocationMaterielDao().update(bon);
        // The server no longer takes this device's login: the sync before the log-out sends nothing.
        synchronized (server.store()) {
            // With the password changed, the server's login check answers an empty string for this
            // device, so the sync sends nothing.
            server.store().list("chauffeurs").get(0).getAsJsonObject().addProperty("password", "change");
        }
        UserConnecteActivity screen = openUserConnecte();

        logOut(screen);

        assertEquals(screen.getString(R.string.txt_msg_synchronisation) + "Dupont Jean au serveur", ShadowToast.getTextOfLatestToast());
        // The bons and the driver still present show that the refusal wiped nothing.
        assertEquals(3, dao().getLocationMaterielDao().count());
        assertEquals(1, dao().getChauffeursDao().count());
    }

    private UserConnecteActivity openUserConnecte() throws Exception {
        Activity noBon = start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
        noBon.findViewById(R.id.imgv_ecolmlogo).performClick();
        ((ListView) noBon.findViewById(R.id.navigationView)).performItemClick(null, 3, 3);
        return start(UserConnecteActivity.class, waitForScreen(UserConnecteActivity.class));
    }

    /** Log-out button, then OK on the confirmation that follows the sync. */
    private void logOut(UserConnecteActivity screen) throws Exception {
        screen.findViewById(R.id.btnValiderDeconnexion).performClick();
        // The confirmation appears only after the sync ends, so the test waits until it is showing
        // before clicking OK.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_btn_positif).performClick();
    }
}
