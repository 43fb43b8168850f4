package testsupport;

import com.dallenor.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** The main screen as a user who signs in through the app reaches it. */
public final class Main {

    private Main() {
    }

    public static MainActivity signedIn(String area, String phone, String password) throws Exception {
        Accounts.signIn(area, phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
