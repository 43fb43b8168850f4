package testsupport;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.component.application.DaggerApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a signed-in user finds it: the main screen that the splash screen opens, with the
 * push service that its chats tab starts running on the stand-in's socket.
 */
public final class MainScreen {

    private static final List<Intent> sStarted = new ArrayList<>();
    private static Application sApp;

    private MainScreen() {
    }

    /** Signs in through the app and opens the main screen; returns once the push socket is signed in. */
    public static ActivityController<MainActivity> open(String phone, String password) throws Exception {
        ActivityController<MainActivity> main = Screens.signedInMain("86", phone, password);
        startPushService();
        AppRule.waitFor(() -> DaggerApplication.getAppComponent().getPushLogic().isConnected());
        return main;
    }

    /** Runs the push service as Android would for the start the app asked for. */
    public static ServiceController<PushService> startPushService() {
        return runService(PushService.class, null);
    }

    /**
     * Runs, as Android would, the latest start the app asked of the service (with the action,
     * when one is given); starts looked past are kept for later calls.
     */
    public static <T extends Service> ServiceController<T> runService(Class<T> service, String action) {
        if (sApp != AppRule.app()) {
            sApp = AppRule.app();
            sStarted.clear();
        }
        Intent intent;
        while ((intent = shadowOf(AppRule.app()).getNextStartedService()) != null) {
            sStarted.add(intent);
        }
        for (int i = sStarted.size() - 1; i >= 0; i--) {
            intent = sStarted.get(i);
            if (service.getName().equals(intent.getComponent().getClassName())
                    && (action == null || action.equals(intent.getAction()))) {
                sStarted.remove(i);
                return Robolectric.buildService(service, intent).create().startCommand(0, 1);
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started" + (action == null ? "" : " for " + action));
    }
}
