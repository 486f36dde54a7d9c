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

    /** SessionUserUtils' static fields as the app starts with them (app classes, and so statics, outlive a test). */
    private static java.util.Map<java.lang.reflect.Field, Object> sessionAuDepart;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @Before
    public void freshSession() throws Exception {
        if (sessionAuDepart == null) {
            sessionAuDepart = new java.util.HashMap<>();
            for (java.lang.reflect.Field field : com.brirelin.mobile.ecolm.utils.SessionUserUtils.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    sessionAuDepart.put(field, field.get(null));
                }
            }
        }
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> field : sessionAuDepart.entrySet()) {
            field.getKey().set(null, field.getValue());
        }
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

    /** FileProvider (CameraActivity's photo URI) keeps its roots in a static map, which would name an earlier test's folders. */
    @Before
    public void fileProviderRootsOfThisTest() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Driver 1 logged in, then the toolbar refresh (ActivityBase.refreshData) fills the tables from the server. */
    protected void synced() throws Exception {
        loggedIn();
        com.brirelin.mobile.ecolm.utils.SessionUserUtils.setClefChauffeur(1);
        com.brirelin.mobile.ecolm.utils.SessionUserUtils.setConnected(true);
        start(com.brirelin.mobile.ecolm.vues.ViewAPropos.class, new Intent(RuntimeEnvironment.getApplication(),
                com.brirelin.mobile.ecolm.vues.ViewAPropos.class)).findViewById(R.id.btnimg_refresh).performClick();
        waitForScreen(com.brirelin.mobile.ecolm.vues.ChoixActivity.class);
    }

    /** The bon screen (LocationMaterielEnCoursActivity) of that bon, as ChoixActivity opens it. */
    protected com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity openBon(long clefBon) {
        return start(com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity.class).putExtra("clefBon", clefBon));
    }

    /**
     * CameraActivity started from that intent with a camera app on the device, which writes a picture where
     * EXTRA_OUTPUT says and answers RESULT_OK, as the system camera does. (Photo tests need GraphicsMode NATIVE.)
     */
    protected com.brirelin.mobile.ecolm.vues.CameraActivity takePhoto(Intent intent) throws Exception {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(pm) == null) {
            android.content.ComponentName appareil = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
            android.content.IntentFilter filtre = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            filtre.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addActivityIfNotPresent(appareil);
            shadowOf(pm).addIntentFilterForActivity(appareil, filtre);
        }
        com.brirelin.mobile.ecolm.vues.CameraActivity camera = start(com.brirelin.mobile.ecolm.vues.CameraActivity.class, intent);
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        if (capture == null) throw new AssertionError("camera not started");
        android.net.Uri sortie = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(sortie)) {
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3366AA);
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return camera;
    }

    /** Turns a company parameter (listParamAffichageEcolm) on or off on the server; the next sync brings it. */
    protected void serverParam(String param, boolean actif) {
        synchronized (server.store()) {
            for (com.google.gson.JsonElement e : server.store().list("listParamAffichageEcolm")) {
                if (e.getAsJsonObject().get("param").getAsString().equals(param)) {
                    e.getAsJsonObject().addProperty("actif", actif);
                }
            }
        }
    }
}
