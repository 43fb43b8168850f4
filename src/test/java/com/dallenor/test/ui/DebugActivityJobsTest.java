/*
 * Drives a signed-in main screen through the profile tab to the debug screen. It then checks what
 * the recommend-friend button leaves behind: recommended contact ids stored for the signed-in
 * user, a flag in shared preferences, and a broadcast with the recommendation action.
 */
package com.dallenor.test.ui;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The debug row of the profile tab opens the debug screen, whose first button stores a recommendation and announces it. */
    @Test
    public void debugScreenRecommendsFriends() throws Exception {
        // The uid the fake server hands back is the key under which the recommended friends are
        // loaded further down.
        long uid = app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.setting_iv).performClick();
        // Lets the tab switch run before the debug row is clicked.
        AppRule.idle(200);
        main.findViewById(R.id.debug).performClick();
        DebugActivity debug = Screens.next(main, DebugActivity.class).get();

        debug.findViewById(R.id.recommend_friend).performClick();
        // Both sides are compared as sets, so exactly these three ids must be stored, in any
        // order.
        assertEquals(new HashSet<>(Arrays.asList("1000132", "1000284", "1000109")), new HashSet<>(
                DaggerApplication.getAppComponent().getContactDao().loadRecommendFriend(String.valueOf(uid))));
        assertTrue(GSPSharedPreferences.getInstance().getRecommendFriend());
        // Only the newest broadcast is checked, so broadcasts sent earlier do not affect the
        // result.
        assertEquals(BaseMessageProcessor.ACTION_RECOMMEND_FRIEND_BROADCAST,
                shadowOf(AppRule.app()).getBroadcastIntents().get(shadowOf(AppRule.app()).getBroadcastIntents().size() - 1).getAction());
    }
}
