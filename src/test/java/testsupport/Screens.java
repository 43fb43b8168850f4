package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives screens as a person does: types into and taps the views of their layouts, follows the screens they open. */
public final class Screens {

    private Screens() {
    }

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Application app = AppRule.app();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Answers the runtime permission request the screen made last as a person allowing it; returns that request. */
    public static ShadowActivity.PermissionsRequest allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    /** Waits for the next screen the activity opens (a runtime permission request is no screen) and returns its Intent. */
    public static Intent next(final Activity from) throws Exception {
        final Intent[] next = {null};
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while (next[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null) {
                        next[0] = intent;
                    }
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Opens the screen an Intent names, as the system does, and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the next screen the activity starts. */
    public static <T extends Activity> T openNext(Activity from) throws Exception {
        return open(next(from));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
