package com.dallenor.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.dallenor.app.ui.activity.FeedBackActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.test.ui.DebugActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.activity.AboutActivity;
import mobi.obreto.gsp.ui.activity.SettingsActivity;
import mobi.obreto.gsp.ui.activity.SystemSettingActivity;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The profile tab shows who is signed in; each row opens its screen, the debug row (ini debug=true) too. */
    @Test
    public void profileTabShowsUserAndOpensEachScreen() throws Exception {
        long uid = app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(300);

        assertEquals("Alice", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.user_id)).getText().toString().endsWith(String.valueOf(uid)));
        main.findViewById(R.id.user_info).performClick();
        Screens.started(main, SettingsActivity.class);
        main.findViewById(R.id.feedback).performClick();
        Screens.started(main, FeedBackActivity.class);
        main.findViewById(R.id.settings).performClick();
        Screens.started(main, SystemSettingActivity.class);
        main.findViewById(R.id.about).performClick();
        Screens.started(main, AboutActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.debug).getVisibility());
        main.findViewById(R.id.debug).performClick();
        Screens.next(main, DebugActivity.class);
    }
}
