package testsupport;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the services the app started, as Android would: Robolectric only records a startService.
 * Each service is created once and then gets every start command sent to it.
 */
public final class Services {

    private static final Map<Class<?>, Service> sRunning = new HashMap<>();

    private Services() {
    }

    /** {@link AppRule#waitFor} that also runs the services started meanwhile. */
    public static void waitFor(final Callable<Boolean> condition) throws Exception {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStarted();
                return condition.call();
            }
        });
    }

    /**
     * Waits until no background task of the app runs, then delivers what they posted: work still
     * in flight from a screen's load or a sync can't then land after the test's next step.
     */
    public static void settle() throws Exception {
        final ThreadPoolExecutor background = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        waitFor(() -> background.getActiveCount() == 0);
        AppRule.idle(100);
    }

    /** Delivers every start recorded since the last call. */
    @SuppressWarnings("unchecked")
    public static void runStarted() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(AppRule.app()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = sRunning.get(cls);
            if (service == null || service.getApplication() != AppRule.app()) {
                service = Robolectric.buildService(cls, intent).create().get();
                sRunning.put(cls, service);
            }
            service.onStartCommand(intent, 0, 1);
        }
    }
}
