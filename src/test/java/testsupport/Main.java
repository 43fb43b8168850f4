package testsupport;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** The main screen as a signed-in user reaches it (the splash screen has set up analytics). */
public final class Main {

    private Main() {
    }

    public static MainActivity signedIn(String area, String phone, String password) throws Exception {
        DallenorApplication.getDallenorApplication().initGoogleAnalytics();
        Accounts.signIn(area, phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
