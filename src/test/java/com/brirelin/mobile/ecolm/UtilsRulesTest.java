/*
 * Checks that Utils.sendConsommationToServer marks a fuel row transferred only when the server
 * accepts it. A loopback server answering "0", and then that port after it is stopped, must both
 * leave the row unmarked. Only the test server, which answers the count of rows it took, sets the
 * flag and keeps the row. A listener on the app's Volley queue counts finished requests, so each
 * case ends before the next begins.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburant;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburantDao;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The rule of the utils senders that the sync rests on. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void senderMarksItsRowsTransferredOnlyWhenTheServerAccepts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsommationCarburantDao consommations = dao().getConsommationCarburantDao();
        consommations.insert(new ConsommationCarburant(null, 7, 125000, 80.5, 142.3, "05/03/2024", "14:07:09", false));
        AtomicInteger finis = new AtomicInteger();
        // Counts every request finished on the app's queue from here on, so the waits below expect
        // 1 and then 2.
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
        // Stopped only after the first request finished, so the second send meets a closed port
        // and fails to connect.
        refus.stop(0);
        Utils.sendConsommationToServer(activity, "127.0.0.1", portRefus, false);
        waitFor(() -> finis.get() == 2);
        assertEquals(0, transferees(consommations));

        Utils.sendConsommationToServer(activity, "127.0.0.1", String.valueOf(server.port()), false);
        // The flag is set asynchronously, so the test polls the local count until it reaches 1.
        waitFor(() -> transferees(consommations) == 1);
        synchronized (server.store()) {
            assertEquals(125000, server.store().list("consommations").get(0).getAsJsonObject().get("distance").getAsInt());
        }
    }

    private static long transferees(ConsommationCarburantDao consommations) {
        return consommations.queryBuilder().where(ConsommationCarburantDao.Properties.IsTransfertServeur.eq(true)).count();
    }
}
