package testsupport;

import com.dallenor.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the app shows it once signed in through its account logic. (Through
 * Splash the push is connected twice, and a message the server hands over at the first sign-in
 * can be lost.)
 */
public final class Main {

    private Main() {
    }

    public static ActivityController<MainActivity> signedIn(String area, String phone, String password) throws Exception {
        Accounts.signIn(area, phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
