/*
 * Plays the outside game hall: it starts ITService with an action and a "hallbundle" extra, then
 * reads the service's reply from the broadcasts the app sent. Setup registers two users and signs
 * in the first; hallAsks sends a request and answer finds the newest broadcast with the same
 * action. The auth request must return the signed-in uid and token. A user-detail request for
 * one's own uid is refused, and for another uid it forwards to contact details through the main
 * screen.
 */
package mobi.obreto.gsp.chat;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The game hall (an app no machine here has) asks this app through ITService; the answers go back as broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Uids of the signed-in user and of a second user, compared against what the service returns.
     */
    private long mAlice;
    private long mBob;

    @Before
    public void signedIn() throws Exception {
        mAlice = app.server.register("86", "13800000001", "secret1", "Alice");
        mBob = app.server.register("86", "13800000002", "secret2", "Bob");
        Screens.signedInMain("86", "13800000001", "secret1");
        // Each call removes one started service from the queue, so the loop empties it of
        // everything sign-in queued.
        while (shadowOf(AppRule.app()).getNextStartedService() != null) {
            // the main screen's own service starts are not under test here
        }
    }

    /** The hall starts the service with an action and its "hallbundle", as its own code would. */
    private static void hallAsks(String action, String uid) {
        Intent ask = new Intent(action).setPackage(AppRule.app().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("olalauid", uid);
        ask.putExtra("hallbundle", bundle);
        // Start id 1 with no flags runs onStartCommand once, as a single start from the hall
        // would.
        Robolectric.buildService(ITService.class, ask).create().startCommand(0, 1);
    }

    private static Intent answer(String action) {
        List<Intent> sent = shadowOf(AppRule.app()).getBroadcastIntents();
        // Walks backwards so that, when one action was answered more than once (user detail is
        // asked twice), the newest reply wins.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no answer " + action);
    }

    @Test
    public void hallIntentsAnswered() throws Exception {
        hallAsks("com.timogroup.tmg_auth", null);
        Bundle auth = answer("com.timogroup.tmg_auth").getBundleExtra("hallbundle");
        assertEquals(String.valueOf(mAlice), auth.getString("olalauid"));
        assertEquals(GSPSharedPreferences.getInstance().getToken(), auth.getString("olalatoken"));

        hallAsks("com.timogroup.tmg_user_detail", String.valueOf(mAlice));
        assertEquals("uid is self", answer("com.timogroup.tmg_user_detail").getStringExtra("errmsg"));
        assertNull(shadowOf(AppRule.app()).peekNextStartedActivity());

        hallAsks("com.timogroup.tmg_user_detail", String.valueOf(mBob));
        assertNull(answer("com.timogroup.tmg_user_detail").getStringExtra("errmsg"));
        // The service routes through the main screen, which carries the real target class as an
        // extra; the main screen must start that target and drop the extra.
        Intent main = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), main.getStringExtra("target.class"));
        MainActivity forwarding = Screens.open(main, MainActivity.class).get();
        Intent details = Screens.started(forwarding, ContactDetailsActivity.class);
        assertEquals(String.valueOf(mBob), details.getStringExtra("userId"));
        assertNull(details.getStringExtra("target.class"));
    }
}
