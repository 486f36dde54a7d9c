/*
 * Robolectric tests of reporting a request from an open bon. Each request is entered on a first
 * screen (type, comment and a photo taken through the camera screen), then confirmed on a second
 * screen that lists its photo. It is stored locally as not yet transferred, and after a refresh it
 * is posted to the fake server together with its photo. The helper demande drives that two-step
 * flow once per call, so the first test calls it twice to check that each stored request is paired
 * with its own photo. The second test moves every request type to service 9 before syncing, and
 * checks that the photo step is then refused.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.dao.Demande;
import com.brirelin.mobile.ecolm.vues.AjoutDemandeActivity;
import com.brirelin.mobile.ecolm.vues.AjoutDemandeStep2Activity;
import com.brirelin.mobile.ecolm.vues.CameraActivity;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 11: a request (Signaler) on a bon, with its photo, sent to the server on sync. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemandeTest extends AppTestBase {

    @Test
    public void requestsWithPhotosAreStoredAndSentOnSyncEachWithItsOwnPhoto() throws Exception {
        // The sync must run before the bon opens: it fills the local tables with bon 1001 and with
        // the request types shown by the spinner.
        synced();
        LocationMaterielEnCoursActivity bon = openBon(1001);
        demande(bon, "Benne fissuree");
        demande(bon, "Roue crevee");

        // Index 0 is the first request made ("Benne fissuree"). It must still be untransferred,
        // because no refresh has run yet.
        Demande demande = dao().getDemandeDao().loadAll().get(0);
        // Spinner position 1 resolves to the type "Depot sauvage", whose key the server later
        // receives as 2.
        assertEquals("Depot sauvage", demande.getLibelleTypeDemandeEcoGED());
        assertEquals("Benne fissuree", demande.getCommentaire());
        assertEquals("B1001", demande.getNumBon());
        assertFalse(demande.getIsTransfertServeur());

        // The refresh button syncs and then lands on ChoixActivity, which the next line waits for.
        bon.findViewById(R.id.btnimg_refresh).performClick();
        waitForScreen(ChoixActivity.class);
        // The test polls the second request's transfer flag, then reads the server lists while
        // holding the store's monitor, so it does not read them while the sync is still writing.
        waitFor(() -> dao().getDemandeDao().loadAll().get(1).getIsTransfertServeur());
        synchronized (server.store()) {
            JsonObject recue = server.store().list("demandes").get(0).getAsJsonObject();
            assertEquals(2, recue.get("clefTypeDemandeEcoGED").getAsInt());
            assertEquals("Benne fissuree", recue.get("commentaire").getAsString());
            assertEquals(1, recue.get("clefChauffeur").getAsInt());
            List<String> photos = new ArrayList<>();
            for (JsonElement e : server.store().list("photos")) {
                JsonObject photo = e.getAsJsonObject();
                // Only uploads whose path is "sendimage/demande/" count as request photos. Every
                // upload, whatever its path, must carry a first file of non-zero size.
                if (photo.get("chemin").getAsString().equals("sendimage/demande/")) photos.add(photo.get("clefHasard").getAsString());
                assertTrue(photo.getAsJsonArray("fichiers").get(0).getAsJsonObject().get("taille").getAsInt() > 0);
            }
            // The request photos' random keys must equal the two requests' keys, in order. This
            // shows that each request sent exactly one photo and that no photo was shared.
            assertEquals(List.of(demande.getClefHasard(), dao().getDemandeDao().loadAll().get(1).getClefHasard()), photos);
        }
    }

    /** Signaler, a comment, one photo, and step 2 (which shows this request's photo only) validated. */
    private void demande(LocationMaterielEnCoursActivity bon, String commentaire) throws Exception {
        bon.findViewById(R.id.btnSignaler).performClick();
        // The intent that waitForScreen returns is handed to start, which builds the real step-1
        // activity from it.
        AjoutDemandeActivity etape1 = start(AjoutDemandeActivity.class, waitForScreen(AjoutDemandeActivity.class));
        ((Spinner) etape1.findViewById(R.id.spinnerTypeDemande)).setSelection(1);
        ((EditText) etape1.findViewById(R.id.txtCommentaire)).setText(commentaire);
        etape1.findViewById(R.id.btnPhotoDemande).performClick();
        // takePhoto completes the camera screen, after which a dialog is shown on step 1.
        takePhoto(waitForScreen(CameraActivity.class));
        // The negative button of that dialog is what leads on to step 2 in this flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_btn_negatif).performClick();
        AjoutDemandeStep2Activity etape2 = start(AjoutDemandeStep2Activity.class, waitForScreen(AjoutDemandeStep2Activity.class));
        // Exactly one image: on the second call, the first request's photo must not show up in
        // this list.
        assertEquals(1, ((RecyclerView) etape2.findViewById(R.id.recyclerViewImagesDemande)).getAdapter().getItemCount());
        etape2.findViewById(R.id.btnValider).performClick();
    }

    @Test
    public void serviceWithoutRequestTypeIsRefused() throws Exception {
        synchronized (server.store()) {
            // Every request type gets service key 9, so none matches the driver's service once
            // synced.
            server.store().list("listTypeDemandeEcoGEDMobile").forEach(t -> t.getAsJsonObject().addProperty("clefService", 9));
        }
        synced();
        openBon(1001).findViewById(R.id.btnSignaler).performClick();
        AjoutDemandeActivity etape1 = start(AjoutDemandeActivity.class, waitForScreen(AjoutDemandeActivity.class));
        // With no usable type, the photo button only shows the choose-a-type toast, and step 1
        // stays open.
        etape1.findViewById(R.id.btnPhotoDemande).performClick();

        assertEquals(etape1.getString(R.string.txt_demande_erreur_choix), ShadowToast.getTextOfLatestToast());
        assertFalse(etape1.isFinishing());
    }
}
