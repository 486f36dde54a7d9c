package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburant;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburantDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMateriel;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 4: the rules of utils that the jobs rest on. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void paramFlagIsReadOnOrOffWhateverTheCaseOfItsName() {
        ParamEcolm logComplet = new ParamEcolm(null, 15, "logComplet", false);
        dao().getParamEcolmDao().insert(new ParamEcolm(null, 14, " Demande ", true));
        dao().getParamEcolmDao().insert(logComplet);

        assertTrue(Utils.getParam("demande"));
        assertFalse(Utils.getParamEcoLM("LOGCOMPLET"));
        assertFalse(Utils.getParamEcoLM("questionTourVehicule"));
        logComplet.setActif(true);
        dao().getParamEcolmDao().update(logComplet);
        assertTrue(Utils.getParam("logComplet"));
    }

    @Test
    public void loggedOperationGoesUpWithTheNextSyncWhichAsksForTheMonthsAroundToday() throws Exception {
        SessionUserUtils.setClefChauffeur(1);
        SessionUserUtils.setCurrentLogId(0);
        Utils.insertLog(Robolectric.buildActivity(Activity.class).setup().get(), 0, 1001L, 0, 3, false);
        LogEcoMobile log = dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(3)).unique();
        assertEquals(LocalDate.now().toString(), log.getDateLogString());
        assertFalse(log.getIsTransfertServeur());

        // The same driver as the last one on this device, so the sync keeps the local rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ancienPrefUserId", "1").commit();
        synced();
        waitFor(() -> {
            synchronized (server.store()) {
                for (JsonElement e : server.store().list("logs")) {
                    if (e.getAsJsonObject().get("clefBon").getAsLong() == 1001 && e.getAsJsonObject().get("clefTypeOperation").getAsInt() == 3) {
                        return true;
                    }
                }
                return false;
            }
        });
        waitFor(() -> dao().getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(3),
                LogEcoMobileDao.Properties.IsTransfertServeur.eq(true)).count() == 1);

        // LoadingTask asked for the bons from the first day of last month to the last day of next month.
        LogRecupLocationMateriel periode = Utils.getLastLogRecupLocationMateriel();
        LocalDate today = LocalDate.now();
        assertEquals(today.withDayOfMonth(1).minusMonths(1).toString(), periode.getDateDebut());
        assertEquals(today.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).toString(), periode.getDateFin());
    }

    @Test
    public void vehicleTourAnswerIsFoundForItsDateOnly() {
        // Splash's date: today with the hour, minutes, seconds and milliseconds set to 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        assertFalse(Utils.isQuestionTourVehiculeExist(today));

        Utils.insertSaveQuestionTourVehicule(today, "OUI");
        assertTrue(Utils.isQuestionTourVehiculeExist(new Date(today.getTime())));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(Utils.isQuestionTourVehiculeExist(calendar.getTime()));
    }

    @Test
    public void senderMarksItsRowsTransferredOnlyWhenTheServerAccepts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsommationCarburantDao consommations = dao().getConsommationCarburantDao();
        consommations.insert(new ConsommationCarburant(null, 7, 125000, 80.5, 142.3, "05/03/2024", "14:07:09", false));
        AtomicInteger finis = new AtomicInteger();
        ECOLMApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> finis.incrementAndGet());

        // A server that refuses ("0"), then the same server stopped.
        HttpServer refus = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refus.createContext("/", ex -> {
            byte[] zero = "0".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, zero.length);
            ex.getResponseBody().write(zero);
            ex.close();
        });
        refus.start();
        String portRefus = String.valueOf(refus.getAddress().getPort());
        Utils.sendConsommationToServer(activity, "127.0.0.1", portRefus, false);
        waitFor(() -> finis.get() == 1);
        refus.stop(0);
        Utils.sendConsommationToServer(activity, "127.0.0.1", portRefus, false);
        waitFor(() -> finis.get() == 2);
        assertEquals(0, transferees(consommations));

        Utils.sendConsommationToServer(activity, "127.0.0.1", String.valueOf(server.port()), false);
        waitFor(() -> transferees(consommations) == 1);
        synchronized (server.store()) {
            assertEquals(125000, server.store().list("consommations").get(0).getAsJsonObject().get("distance").getAsInt());
        }
    }

    private static long transferees(ConsommationCarburantDao consommations) {
        return consommations.queryBuilder().where(ConsommationCarburantDao.Properties.IsTransfertServeur.eq(true)).count();
    }
}
