/*
 * Robolectric tests of taking photos for bon 1001 and viewing them. Native graphics mode lets the
 * images be decoded and scaled for real. CameraActivity is driven with the base class's takePhoto,
 * the dialog shown after each photo is answered through clickPopup, and ViewImageSwitcher is
 * started from the intent the app records. Checks cover the files in the bon's folder under
 * external files, the log row and image name in the database, and the viewer's counter, current
 * image and thumbnail count.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.dao.InfosLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.vues.CameraActivity;
import com.brirelin.mobile.ecolm.vues.ViewImageSwitcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Job 7: photos of a bon (CameraActivity through the system camera, then ViewImageSwitcher). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestBase {

    @Test
    public void photoOfBonIsStoredWithThumbnailLoggedAndShown() throws Exception {
        synced();
        openBon(1001).findViewById(R.id.btnPhotos).performClick();
        takePhoto(waitForScreen(CameraActivity.class));
        // The negative button ends photo taking and leads to the viewer; the positive one, used in
        // the next test, leads back to the camera for another photo.
        clickPopup(R.id.popup_btn_negatif);

        // Photos are stored in a folder named after the bon number, with their thumbnails in its
        // thumb subfolder.
        File dossier = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "B1001");
        assertTrue(new File(dossier, "ecobennemobile_app.jpg").isFile());
        assertTrue(new File(dossier, "thumb/ecobennemobile_app.jpg").isFile());
        // Exactly one log row of operation type 9 is expected for bon 1001 after a single photo.
        List<LogEcoMobile> logs = dao().getLogEcoMobileDao().queryBuilder()
                .where(LogEcoMobileDao.Properties.ClefBon.eq(1001), LogEcoMobileDao.Properties.ClefTypeOperation.eq(9)).list();
        assertEquals(1, logs.size());
        InfosLocationMateriel info = dao().getInfosLocationMaterielDao().loadAll().get(0);
        assertEquals("ecobennemobile_app.jpg", info.getNameImage());

        ViewImageSwitcher viewer = start(ViewImageSwitcher.class, waitForScreen(ViewImageSwitcher.class));
        assertEquals("1 / 1", ((TextView) viewer.findViewById(R.id.txtPositionImage)).getText().toString());
        // A drawable in the switcher's current view shows the stored file was actually decoded.
        assertNotNull(((ImageView) ((ImageSwitcher) viewer.findViewById(R.id.imageSwitcher)).getCurrentView()).getDrawable());
        assertEquals(1, ((RecyclerView) viewer.findViewById(R.id.recyclerViewThumbs)).getAdapter().getItemCount());
    }

    @Test
    public void anotherPhotoTakesTheNextFreeNameAndTheViewerPagesThroughBoth() throws Exception {
        synced();
        // The camera is started directly with the bon key as a long extra, bypassing the bon
        // screen.
        takePhoto(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("clefBon", 1001L));
        clickPopup(R.id.popup_btn_positif);
        takePhoto(waitForScreen(CameraActivity.class));
        clickPopup(R.id.popup_btn_negatif);

        // The second photo gets the "__1" suffix because the base name is already taken in that
        // folder.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "B1001/thumb/ecobennemobile_app__1.jpg").isFile());
        ViewImageSwitcher viewer = start(ViewImageSwitcher.class, waitForScreen(ViewImageSwitcher.class));
        viewer.findViewById(R.id.btnImageSuivante).performClick();
        // A single click on Next from the first of two images moves the counter to "2 / 2".
        assertEquals("2 / 2", ((TextView) viewer.findViewById(R.id.txtPositionImage)).getText().toString());
    }

    private void clickPopup(int bouton) {
        // Clicks a button in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(bouton).performClick();
    }
}
