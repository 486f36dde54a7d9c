/*
 * Exercises the toolbar refresh started from ViewPasMouvement; each refresh ends once
 * ChoixActivity is opened. Before each test, driver 1 is logged in and set as the previous user.
 * An hours row, an InfoSupp row and an hours log are also inserted, none of them sent yet. The
 * tests check that refresh sends these and marks them transferred, and that it loads Client,
 * Chantier, Article, Exutoire and bon rows. They also cover special characters in a password and a
 * logged value, a bon field gone null, a locally done vehicle tour and an unreachable server. One
 * test builds a LoadingTask directly to read where the next client download starts.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.Heures;
import com.brirelin.mobile.ecolm.dao.InfoSupp;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LogHeures;
import com.brirelin.mobile.ecolm.dao.LogMajClientArticleChantier;
import com.brirelin.mobile.ecolm.dao.LogMajClientArticleChantierDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 20: the toolbar refresh (ActivityBase.refreshData, LoadingTask), here from the "no bon" screen. */
public class SyncTest extends AppTestBase {

    /**
     * Kept so tests can reload these rows by id and check their transfer flags.
     */
    private InfoSupp infoSupp;
    private LogHeures logHeures;

    /** Driver 1, already known on this device, with hours, extra info and an hours log not yet sent. */
    @Before
    public void pendingRows() {
        loggedIn();
        // commit() writes synchronously, so the value is in place before any refresh reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ancienPrefUserId", "1").commit();
        SessionUserUtils.setClefChauffeur(1);
        // This hours row carries the 07:00:00 start that the first test expects on the server.
        dao().getHeuresDao().insert(new Heures(null, 0, 1, 7, new Date(), "07:00:00", false, "00:00:00", "00:00:00", "15:00:00", false));
        infoSupp = new InfoSupp(null, 1, 7, 40.5, 1000, 1180, false);
        dao().getInfoSuppDao().insert(infoSupp);
        logHeures = new LogHeures(null, "HEURE_DEBUT", "07", "2024-03-05", "07:01:00", 45.7, 4.8, false);
        dao().getLogHeuresDao().insert(logHeures);
    }

    @Test
    public void refreshSendsPendingRowsAndLoadsTheServerData() throws Exception {
        // Bons 1002 and 1003 come with no material, 1003 with no article either: bon 1001 keeps its own
        server.store().bon(1003).add("listArticleMobile", new JsonArray());
        refresh();
        // Sending and loading finish after ChoixActivity appears, so all conditions are polled
        // together. That means 2 clients, 2 chantiers, 2 articles and 1 exutoire, plus both
        // transfer flags set.
        waitFor(() -> dao().getInfoSuppDao().load(infoSupp.getId()).getIsTransfertServeur()
                && dao().getLogHeuresDao().load(logHeures.getId()).getIsTransfertToServeur()
                && dao().getClientDao().count() == 2 && dao().getChantierDao().count() == 2
                && dao().getArticleDao().count() == 2 && dao().getExutoireDao().count() == 1);
        synchronized (server.store()) {
            assertEquals("07:00:00", server.store().list("heures").get(0).getAsJsonObject().get("heureDebut").getAsString());
            assertEquals(1180, server.store().list("infosSupp").get(0).getAsJsonObject().get("kmFin").getAsInt());
            JsonObject log = server.store().list("logHeures").get(0).getAsJsonObject();
            assertEquals("HEURE_DEBUT", log.get("champs").getAsString());
            assertEquals("07", log.get("valeurSaisie").getAsString());
        }
        // The hours come back with the key the server gave them
        assertEquals(1, dao().getHeuresDao().loadAll().get(0).getClefHeure());
        List<Integer> bons = new ArrayList<>();
        for (LocationMateriel bon : dao().getLocationMaterielDao().loadAll()) {
            bons.add(bon.getClefBon());
        }
        // Equality with the list also demands this order: 1001, 1002, 1003.
        assertEquals(List.of(1001, 1002, 1003), bons);
        // Only bon 1001 keeps material: a single association, with material 600.
        assertEquals(600, dao().getAssoMaterielLocMatDao().loadAll().get(0).getClefMateriel());
        assertEquals(1, dao().getAssoMaterielLocMatDao().count());
        // 1003 was given an empty article list, so only 1001 and 1002 have article links.
        assertEquals(List.of(1001, 1002), assoArticleBons());
        assertEquals(1001, dao().getFicheArticleDao().loadAll().get(0).getClefBon());
    }

    private List<Integer> assoArticleBons() {
        List<Integer> bons = new ArrayList<>();
        for (AssoArticleLocMat a : dao().getAssoArticleLocMatDao().loadAll()) {
            // Cast so the list compares equal to List.of(1001, 1002), which holds Integers.
            bons.add((int) a.getClefBon());
        }
        return bons;
    }

    @Test
    public void aPasswordWithASlashAndASpaceStillSyncs() throws Exception {
        synchronized (server.store()) {
            // Server and device share a password containing a slash and a space. Three bons loaded
            // shows the credentials got through.
            server.store().list("chauffeurs").get(0).getAsJsonObject().addProperty("password", "eco/lm 1");
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefPasswordEcorec", "eco/lm 1").commit();
        refresh();
        assertEquals(3, dao().getLocationMaterielDao().count());
    }

    @Test
    public void aBonDownloadedWithoutOneOfItsFieldsRemovesNoBon() throws Exception {
        refresh();
        // Bon 1001, the first of the download, now comes without its exutoire
        synchronized (server.store()) {
            // JsonNull keeps the key but sets its value to null.
            server.store().bon(1001).add("clefExutoire", JsonNull.INSTANCE);
        }
        refresh();
        // Still three bons: the incomplete one is kept, and no other is removed.
        assertEquals(3, dao().getLocationMaterielDao().count());
    }

    @Test
    public void todaysVehicleTourDoneOnTheDeviceStaysDoneWhileTheServerDoesNotKnowIt() throws Exception {
        refresh();
        Chauffeurs chauffeur = dao().getChauffeursDao().loadAll().get(0);
        chauffeur.setIsTourVehiculeSaisie(true);
        // Today in dd-MM-yyyy, the same pattern TourVehiculeTest checks after a real tour.
        chauffeur.setDateTourVehiculeSaisie(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        dao().getChauffeursDao().update(chauffeur);
        // The second refresh brings back chauffeur data from a server that never saw this tour,
        // yet the check must still report it done.
        refresh();
        assertTrue(Utils.verifTourVehiculeSaisie());
    }

    @Test
    public void anHoursLogValueWithASlashReachesTheServerWhole() throws Exception {
        LogHeures avecBarre = new LogHeures(null, "HEURE_FIN", "16/30", "2024-03-05", "16:31:00", 45.7, 4.8, false);
        dao().getLogHeuresDao().insert(avecBarre);
        refresh();
        // Polls this row's own flag, since the setup log row is sent in the same refresh.
        waitFor(() -> dao().getLogHeuresDao().load(avecBarre.getId()).getIsTransfertToServeur());
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("logHeures")) {
                // Only the HEURE_FIN entry is checked; the HEURE_DEBUT row from setup is skipped.
                if (e.getAsJsonObject().get("champs").getAsString().equals("HEURE_FIN")) {
                    assertEquals("16/30", e.getAsJsonObject().get("valeurSaisie").getAsString());
                    assertEquals("16:31:00", e.getAsJsonObject().get("heureSaisie").getAsString());
                }
            }
        }
    }

    @Test
    public void theNextClientDownloadStartsFromTheLatestServerDate() throws Exception {
        // The update logged by an earlier refresh
        dao().getLogMajClientArticleChantierDao().insert(new LogMajClientArticleChantier(null, "2024-01-02", "08:00:00", new Date(0), "client"));
        refresh();
        // A second client log row appears once the refresh has downloaded clients.
        waitFor(() -> dao().getLogMajClientArticleChantierDao().queryBuilder().where(LogMajClientArticleChantierDao.Properties.Type.eq("client")).count() == 2);
        Activity ecran = start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
        // ViewPasMouvement serves as both listener and context. Only
        // getLastLogMajClientArticleChantier is called on this task, never execute.
        LoadingTask prochaine = new LoadingTask((LoadingTask.LoadingTaskFinishedListener) ecran, ecran, false, false, true, true, true, true, true, false, "", "", "", "");
        // The newest client row is the refresh's own, dated today in ISO yyyy-MM-dd form, so it
        // supersedes 2024-01-02.
        assertEquals(LocalDate.now().toString(), prochaine.getLastLogMajClientArticleChantier("client").getDateS());
    }

    @Test
    public void unreachableServerKeepsRowsPendingAndStillRefreshesTheScreen() throws Exception {
        // Setting prefPortIpEcorec to 1 leaves the device with no reachable server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefPortIpEcorec", "1").commit();
        refresh();

        // The extra info stays pending and no bon is loaded, yet refresh() returned, because
        // ChoixActivity still opened.
        assertFalse(dao().getInfoSuppDao().load(infoSupp.getId()).getIsTransfertServeur());
        assertEquals(0, dao().getLocationMaterielDao().count());
    }

    /** The refresh button of the toolbar; the screen is then refreshed through ChoixActivity. */
    private void refresh() throws Exception {
        // A new ViewPasMouvement is started on each call, so every refresh begins from the same
        // screen.
        Activity noBon = start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
        noBon.findViewById(R.id.btnimg_refresh).performClick();
        waitForScreen(ChoixActivity.class);
    }
}
