/*
 * Checks the app's update flow against a fake update server, on which a package is published with
 * a given version code. When the server holds a version above VERSION, the check that runs after
 * sign-in sets the need-update flag and starts the about screen with auto_update. That screen then
 * downloads the package and starts the installer on it. With an equal version the about screen
 * shows no update button, and it shows one once a higher version is published.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallenor.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;
import testsupport.Screens;
import testsupport.Services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    /** The app's own versionCode (manifest). */
    private static final int VERSION = 222;
    /**
     * The bytes served as the package; the install test reads them back through the installer's
     * URI to prove the download arrived whole.
     */
    private static final byte[] APK = "a newer build of the app".getBytes();

    @Rule
    public AppRule app = new AppRule();

    private MainActivity mMain;

    @Before
    public void signIn() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Alice");
    }

    /**
     * The main screen asks ITService to check the version; a newer one on the update server is
     * announced, the about screen opens by itself, downloads it and hands it to the installer.
     */
    @Test
    public void newerVersionFoundDownloadedAndInstalled() throws Exception {
        app.server.publishPackage(AppRule.app().getPackageName(), VERSION + 1, APK);
        mMain = Screens.signedInMain("86", "13800000001", "secret1").get();
        // Runs the services the main screen queued, so that the version check actually executes.
        Services.runStarted();
        AppRule.waitFor(() -> shadowOf(mMain).peekNextStartedActivity() != null);
        Intent about = Screens.started(mMain, AboutActivity.class);
        assertTrue(about.getBooleanExtra("auto_update", false));
        assertTrue(GSPSharedPreferences.getInstance().isNeedUpdate());

        AboutActivity screen = Screens.open(about, AboutActivity.class).get();
        assertTrue(((TextView) screen.findViewById(R.id.version_tx)).getText().toString().endsWith("2.2.2"));
        AppRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        InputStream apk = screen.getContentResolver().openInputStream(install.getData());
        // One spare byte: a read that returns exactly APK.length shows the file holds no more than
        // the published bytes.
        byte[] read = new byte[APK.length + 1];
        assertEquals(APK.length, apk.read(read));
        apk.close();
        assertArrayEquals(APK, Arrays.copyOf(read, APK.length));

        mMain.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        // The profile tab shows the update tip once an update is known.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.update_tip).getVisibility());
    }

    /** The about screen offers an update only while the update server keeps a higher version than the app's. */
    @Test
    public void updateOfferedOnlyForNewerVersion() throws Exception {
        app.server.publishPackage(AppRule.app().getPackageName(), VERSION, APK);
        mMain = Screens.signedInMain("86", "13800000001", "secret1").get();
        mMain.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        mMain.findViewById(R.id.about).performClick();
        Intent open = Screens.started(mMain, AboutActivity.class);
        AboutActivity same = Screens.open(open, AboutActivity.class).get();
        // The progress bar going away marks the end of the version check; only then does the
        // button's visibility mean anything.
        AppRule.waitFor(() -> same.findViewById(R.id.progress_pb).getVisibility() == View.GONE);
        assertEquals(View.GONE, same.findViewById(R.id.update_btn).getVisibility());

        app.server.publishPackage(AppRule.app().getPackageName(), VERSION + 1, APK);
        // The same intent opens a fresh about screen, which checks again and now finds the higher
        // version.
        AboutActivity newer = Screens.open(open, AboutActivity.class).get();
        AppRule.waitFor(() -> newer.findViewById(R.id.progress_pb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, newer.findViewById(R.id.update_btn).getVisibility());
    }
}
