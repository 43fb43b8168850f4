/*
 * Exercises the profile tab of the main screen: what it shows for the signed-in account and how
 * its Facebook row binds the account. Each test registers a user on the rule's server, signs in
 * through Screens.signedInMain and opens the tab by clicking setting_iv. The Facebook test runs
 * the login activity the row starts and hands its result back to the main screen. It then checks
 * both that the row hides at once and that it stays hidden after the local flag is reset.
 */
package com.dallenor.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.dallenor.app.ui.activity.MainActivity;
import com.facebook.FacebookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.activity.SettingsActivity;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The profile tab shows who is signed in and opens the user's info; the debug row shows (ini debug=true). */
    @Test
    public void profileTabShowsUserAndOpensUserInfo() throws Exception {
        long uid = app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(300);

        assertEquals("Alice", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
        // The id label may carry text in front, so only its ending is compared with the registered
        // id.
        assertTrue(((TextView) main.findViewById(R.id.user_id)).getText().toString().endsWith(String.valueOf(uid)));
        main.findViewById(R.id.user_info).performClick();
        // The user info row leads to SettingsActivity.
        Screens.started(main, SettingsActivity.class);
        // feedback, system settings, about and debug open in their own jobs' tests
        assertEquals(View.VISIBLE, main.findViewById(R.id.debug).getVisibility());
    }

    /**
     * The Facebook row binds the signed-in account to the Facebook user who signs in (the
     * stand-in's [Facebook] userId) and then hides; the server's answer keeps it hidden next time.
     */
    @Test
    public void facebookBoundFromProfileTab() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(300);
        // For a newly registered account, the row shows before any binding.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bound_fb_account).getVisibility());

        main.findViewById(R.id.bound_fb_account).performClick();
        // The row starts an activity for result, and its intent is taken from the shadow so the
        // login can be run in the test.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // FacebookActivity is built from that intent and set up, which lets it finish with a
        // result code and intent.
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).setup().get();
        // That result goes back to the main activity as the answer to its request, which starts
        // the bind.
        shadowOf(main).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        AppRule.waitFor(() -> main.findViewById(R.id.bound_fb_account).getVisibility() == View.GONE);
        // The latest toast must be the request-success text, shown once the bind completes.
        assertEquals(main.getString(R.string.send_request_success), ShadowToast.getTextOfLatestToast());

        // Clearing the local flag makes the next visit depend on the server's answer rather than
        // on what was stored.
        GSPSharedPreferences.getInstance().setIsBindFacebook(false);
        // Switching to the chats tab and back opens the profile tab again, so it asks the server
        // once more.
        main.findViewById(R.id.session_iv).performClick();
        AppRule.idle(200);
        main.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        // Both conditions must hold together: the row is hidden and the flag has been set back to
        // true.
        AppRule.waitFor(() -> main.findViewById(R.id.bound_fb_account).getVisibility() == View.GONE
                && GSPSharedPreferences.getInstance().isBindFacebook());
    }
}
