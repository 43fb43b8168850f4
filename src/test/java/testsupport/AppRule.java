package testsupport;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.component.application.DaggerApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the app as Robolectric starts it (manifest Application) and a fresh
 * stand-in server. Robolectric makes a new Application for each test but keeps the app's static
 * singletons of the earlier test; they are made anew here so that no test sees another's state.
 */
public class AppRule extends ExternalResource {

    private static final String[][] SINGLETONS = {
            {"mobi.obreto.gsp.UpdatePackage", "instance"},
            {"mobi.obreto.gsp.GossipHostUpdate", "instance"},
            {"mobi.obreto.gsp.common.utils.photo.CompressPicture", "sInstance"},
            {"mobi.obreto.gsp.common.utils.PathUtils", "sInstance"},
            {"mobi.obreto.gsp.chat.ITShakeManager", "instance"},
            {"mobi.obreto.gsp.chat.ITGroupManager", "instance"},
            {"mobi.obreto.gsp.chat.provider.DBManager", "instance"},
            {"mobi.obreto.gsp.chat.provider.ChatFileManager", "instance"},
            {"mobi.obreto.gsp.chat.ITConversationManager", "instance"},
            {"mobi.obreto.gsp.chat.GameCenterManager", "instance"},
            {"mobi.obreto.gsp.chat.ITNotifier", "instance"},
            {"com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel", "mapInfoWindowEntityMap"},
            {"com.dallenor.app.ui.adapter.VoicePlayClickListener", "currentPlayListener"},
            {"com.facebook.AccessToken", "sCurrent"},
            {"com.dallenor.core.component.application.AnalyticsApplication", "sTracker"},
    };

    /** The external files folder of the first test's app, where PathUtils fixed the app's folders. */
    private static Path sExternalDir;

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // PathUtils fixes its folders when it loads (in the first test's start chain) below that
        // app's external files folder; every later app gets that folder too, as a device's one
        // process keeps it (the FileProvider serves only files below the current app's folder).
        if (sExternalDir == null) {
            sExternalDir = Environment.getExternalStoragePublicDirectory(null).toPath();
        } else {
            ShadowEnvironment.setExternalStoragePublicDirectory(sExternalDir);
        }
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Class<?> prefs = Class.forName("mobi.obreto.gsp.common.utils.GSPSharedPreferences");
        Constructor<?> constructor = prefs.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        Field instance = prefs.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance(app()));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS);
        // The start chain makes the tracker when phone state is held (a first start asks in Splash).
        DallenorApplication.getDallenorApplication().initGoogleAnalytics();
        server = StubServer.start();
    }

    @Override
    protected void after() {
        // A device would end the app's process here. This app's threads live on: its connection
        // manager is put past its attempt limit, so that the closing connection starts no
        // reconnect, which would sign the next test's account in beside the next test's app.
        Object connections = DaggerApplication.getPushComponent().getConnectionManager();
        try {
            Field count = connections.getClass().getDeclaredField("mCount");
            count.setAccessible(true);
            ((AtomicInteger) count.get(connections)).set(Integer.MAX_VALUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            DaggerApplication.getPushComponent().getConnectionManager().close();
        } catch (RuntimeException notConnected) {
            // nothing was open
        }
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background work (Bolts, the push socket) post back, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time of the app's clock and of the wall clock. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
