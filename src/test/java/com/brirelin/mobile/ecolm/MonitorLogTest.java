package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Job 26 (log monitor). MonitorLogThread reads the device log with the logcat tool; on the JVM that is
 * stubs/bin/logcat (on the PATH of the test run), which reads the file LOGCAT_FILE where the app's log is written here.
 */
public class MonitorLogTest extends AppTestBase {

    private File journal;
    private PrintStream avant;

    @Before
    public void appLogToLogcat() throws Exception {
        assertNotNull("LOGCAT_FILE and stubs/bin on the PATH (pom, surefire)", System.getenv("LOGCAT_FILE"));
        journal = new File(System.getenv("LOGCAT_FILE"));
        journal.getParentFile().mkdirs();
        avant = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(new FileOutputStream(journal, false), true);
    }

    @After
    public void appLogBack() {
        ShadowLog.stream.close();
        ShadowLog.stream = avant;
        journal.delete();
    }

    @Test
    public void splashStartsTheMonitorAndFullLogIsSentWhenParamOn() throws Exception {
        serverParam("logComplet", true);
        loggedIn();
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "session_ecolm.log").toPath(), "chauffeur_1".getBytes());
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor(() -> SessionUserUtils.getLogContent().contains("startApp splash activity"));
        assertTrue(SessionUserUtils.getLogContent().startsWith("<tr "));

        // The parameter came with that first sync; the next one sends the log.
        synced();
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().list("logsComplets").size() > 0;
            }
        });
        synchronized (server.store()) {
            JsonObject envoi = server.store().list("logsComplets").get(0).getAsJsonObject();
            assertEquals("1", envoi.get("clefChauffeur").getAsString());
            assertTrue(envoi.get("log").getAsString().contains("logComplet = true"));
        }
    }
}
