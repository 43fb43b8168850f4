package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** Signs a registered account in, starts the app at its launcher screen and follows it to the main screen. */
    public static ActivityController<MainActivity> signedInMain(String area, String phone, String password)
            throws Exception {
        Accounts.signIn(area, phone, password);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = {null};
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return open(next[0], MainActivity.class);
    }

    /** The Intent the activity started last, which must be for the given screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity started last, with its Intent, and brings it to the front. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        return open(started(from, screen), screen);
    }

    public static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the main screen's navigation drawer with the menu key and clicks the row showing the text. */
    public static void clickDrawerItem(MainActivity main, String text) throws InterruptedException {
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        AppRule.idle(300);
        RecyclerView rows = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(mobi.obreto.gsp.R.id.material_drawer_name);
            if (name != null && text.contentEquals(name.getText())) {
                row.performClick();
                AppRule.idle(300);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** Taps the row or button that shows the text (the nearest view under it that takes taps). */
    public static void click(View root, String text) {
        View view = Views.withText(root, text);
        assertNotNull("nothing shows \"" + text + "\": " + Views.texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
