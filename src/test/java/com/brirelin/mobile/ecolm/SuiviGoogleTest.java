/*
 * Runs SendSuiviGoogleTask directly, after a sync, from an About screen, using driver 1's company
 * name and tracking URL. With a URL, the task posts a tracking record to the fake server, then an
 * ACTION_VIEW intent opens the map search link with the address encoded. With an empty URL the
 * task's result is an empty string, no record is posted and no activity starts.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirelin.mobile.ecolm.controllers.SendSuiviGoogleTask;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.vues.ViewAPropos;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 28: controllers.SendSuiviGoogleTask, with the company tracking URL the driver's download brings. */
public class SuiviGoogleTest extends AppTestBase {

    /**
     * Base of the map search link; the expected link is this prefix plus the encoded address.
     */
    private static final String MAP = "https://www.google.com/maps/search/?api=1&query=";

    @Test
    public void trackingIsPostedToTheCompanyUrlAndTheReturnedMapLinkOpened() throws Exception {
        synced();
        Chauffeurs chauffeur = dao().getChauffeursDao().queryBuilder().where(ChauffeursDao.Properties.ClefChauffeur.eq(1)).unique();
        ViewAPropos screen = start(ViewAPropos.class, new Intent(RuntimeEnvironment.getApplication(), ViewAPropos.class));
        new SendSuiviGoogleTask(screen, chauffeur.getNomSociete(), "127.0.0.1", "Exploitation", "3 rue Jaures Lyon", MAP,
                chauffeur.getUrlSuiviGoogleSociete()).execute();

        Intent[] map = new Intent[1];
        // The one-element array lets the lambda keep the Intent it polled. getNextStartedActivity
        // also takes it off Robolectric's queue.
        waitFor(() -> (map[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, map[0].getAction());
        // Spaces become %20, so "3 rue Jaures Lyon" ends as 3%20rue%20Jaures%20Lyon.
        assertEquals(MAP + "3%20rue%20Jaures%20Lyon", map[0].getDataString());
        synchronized (server.store()) {
            JsonObject suivi = server.store().list("suivis").get(0).getAsJsonObject();
            assertEquals("Transports Test", suivi.get("nomSociete").getAsString());
            // Ecolm is not among the arguments passed, so the task itself fills in the module.
            assertEquals("Ecolm", suivi.get("module").getAsString());
        }

        // a company without a tracking URL: nothing is sent or opened
        assertEquals("", new SendSuiviGoogleTask(screen, chauffeur.getNomSociete(), "127.0.0.1", "Exploitation", "3 rue Jaures Lyon", MAP, "")
                .execute().get());
        // The first map intent was already consumed, so null means the second run started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        synchronized (server.store()) {
            // Still only the record from the first run.
            assertEquals(1, server.store().list("suivis").size());
        }
    }
}
