/*
 * Opens the system settings screen as a signed-in user would, through the main screen's settings
 * icon and then its settings item, and checks that the screen's choices are kept. The shared setup
 * stores the account id and both screens in fields for the tests. One test covers the push sound
 * switch, checked only locally, and the recommend switch, which waits for the server's value and
 * is written back to the server. The other test covers the font size step, which is dropped on
 * back and saved with complete, and which restarts the main screen with the new scale.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dallenor.app.ui.activity.AppSettingsActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingJobsTest {

    @Rule
    public AppRule app = new AppRule();

    private long mUid;
    private MainActivity mMain;
    private SystemSettingActivity mSystemSetting;

    @Before
    public void openSystemSettings() throws Exception {
        mUid = app.server.register("86", "13800000001", "secret1", "Alice");
        mMain = Screens.signedInMain("86", "13800000001", "secret1").get();
        mMain.findViewById(R.id.setting_iv).performClick();
        // Lets work posted by the first click run before the second click.
        AppRule.idle(200);
        mMain.findViewById(R.id.settings).performClick();
        mSystemSetting = Screens.next(mMain, SystemSettingActivity.class).get();
    }

    /** Privacy and sign-out from here are AccountJobsTest's; chat history is ClearJobsTest's. */
    @Test
    public void soundAndRecommendSwitchesSaved() throws Exception {
        // a stale local "recommend me": the screen shows the server's value once it has it
        GSPSharedPreferences.getInstance().setRecommendSetting(false);
        mSystemSetting.findViewById(R.id.sound_ll).performClick();
        AppSettingsActivity sound = Screens.next(mSystemSetting, AppSettingsActivity.class).get();
        ((SwitchCompat) sound.findViewById(R.id.push_sound_switch)).setChecked(false);
        // The sound choice is checked at once, with no wait, unlike the recommend choice below.
        assertFalse(GSPSharedPreferences.getInstance().getPushSound());
        SwitchCompat recommend = sound.findViewById(R.id.recommend_switch);
        // The switch turns on only after the server's value replaces the false stored locally
        // above.
        AppRule.waitFor(recommend::isChecked);
        recommend.setChecked(false);
        AppRule.waitFor(() -> !GSPSharedPreferences.getInstance().getRecommendSetting());
        // Turning the switch off is also sent to the server, which holds it as the string 0 for
        // this account.
        assertEquals("0", app.server.prop(mUid, "recommend"));
    }

    private static void tap(View view, float x) {
        // A press at x on the view's vertical middle, and a release 10 ms later at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /**
     * Back leaves the saved scale; a step saved with "complete" restarts the main screen on its
     * tab, whose resources carry that scale.
     */
    @Test
    public void fontSizeSavedAndApplied() throws Exception {
        mSystemSetting.findViewById(R.id.typeface_ll).performClick();
        Intent typeface = Screens.started(mSystemSetting, TypefaceSettingActivity.class);
        TypefaceSettingActivity leftWithBack = Screens.open(typeface, TypefaceSettingActivity.class).get();
        View slider = leftWithBack.findViewById(R.id.fontSliderBar);
        // Tapping at the full width picks the slider's last step, which the second half of the
        // test shows saving as 1.3.
        tap(slider, slider.getWidth());
        leftWithBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(leftWithBack.isFinishing());
        // Back drops the new step, so the stored scale stays at 1.0.
        assertEquals(1.0f, GSPSharedPreferences.getInstance().getFont(), 0f);

        TypefaceSettingActivity saved = Screens.open(typeface, TypefaceSettingActivity.class).get();
        slider = saved.findViewById(R.id.fontSliderBar);
        tap(slider, slider.getWidth());
        saved.findViewById(R.id.complete).performClick();
        assertEquals(1.3f, GSPSharedPreferences.getInstance().getFont(), 0f);
        AppRule.idle(100);
        Intent restart = Screens.started(mMain, MainActivity.class);
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP; the bitwise and is non-zero only when
        // that flag is set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity restarted = Screens.open(restart, MainActivity.class).get();
        assertEquals(1.3f, restarted.getResources().getConfiguration().fontScale, 0f);
        AppRule.idle(200);
        // After 200 ms of looper time, the restarted main screen shows the profile and settings
        // fragment.
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ProfileAndSettingsFragment);
    }
}
