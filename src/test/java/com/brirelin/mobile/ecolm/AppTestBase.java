package com.brirelin.mobile.ecolm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.dao.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.StubServer;

/**
 * The running app as its users have it: the manifest's ECOLMApplication with its DaoSession, the real screens,
 * and the stand-in for the company server (stubs/) on a free loopback port, named to the app through the
 * preferences its login screen writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected DaoSession dao() {
        return ECOLMApplication.getInstance().getDaoSession();
    }

    /** What the login screen stores for a driver that the server knows (jdupont, driver 1). */
    protected void loggedIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefUrlServeurEcorec", server.url())
                .putString("prefIpEcorec", "127.0.0.1")
                .putString("prefPortIpEcorec", String.valueOf(server.port()))
                .putString("prefLoginEcorec", "jdupont")
                .putString("prefPasswordEcorec", "ecolm1")
                .putString("prefUserId", "1")
                .putBoolean("isHttps", false)
                .commit();
    }

    /** Runs the main looper, where Volley and the AsyncTasks deliver, until the condition holds (30 s at most). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /** Runs the app until it starts the given screen; returns the Intent that starts it. */
    protected Intent waitForScreen(Class<? extends Activity> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
