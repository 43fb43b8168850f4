/*
 * Runs the Facebook friend path end to end against the test server. Eleven accounts are linked to
 * Facebook ids, and the signed-in user starts the Facebook login from AddFriendActivity. The
 * login's result is fed back, and the friends screen that follows is opened and paged. The first
 * page must show ten rows, and an idle scroll at its bottom must bring the eleventh. Clicking that
 * row must start ContactDetailsActivity with a "userId" extra.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dallenor.core.entity.user.UserInfoEntity;
import com.facebook.FacebookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.Screens;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookFriendJobTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Counts data rows only: footer views are subtracted so the totals match account counts.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void facebookSignInBindsTheAccountThenListsItsFriendsPageByPage() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Me");
        // i runs from 10 to 20, eleven accounts with Facebook ids "200010" to "200020", one more
        // than the first page of ten.
        for (int i = 10; i < 21; i++) {
            app.server.linkFacebook(app.server.register("86", "137000000" + i, "pw", "Fb " + i), "2000" + i);
        }
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        final AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(main, AddFriendActivity.class)).setup().get();
        add.findViewById(R.id.facebook_contact).performClick();
        Services.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(add).getNextStartedActivityForResult();
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).setup().get();
        // Feeds FacebookActivity's own result code and intent back to AddFriendActivity as the
        // result of the login it started.
        shadowOf(add).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        // the screens started: the Facebook login (also listed as started for a result), then the friends
        final Intent[] next = {null};
        // The login also appears among plain started activities, so it is skipped. The one-element
        // array lets the lambda keep the first other intent, since captured locals must be
        // effectively final.
        Services.waitFor(() -> {
            Intent intent = shadowOf(add).getNextStartedActivity();
            if (intent != null && !intent.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        FacebookFriendActivity friends = Screens.open(next[0], FacebookFriendActivity.class).get();
        final ListView list = (ListView) friends.findViewById(R.id.list_view);
        Services.waitFor(() -> rows(list) == 10);
        // Selecting row 9, the last of the first page, then idling lets the list settle before the
        // idle scroll state is reported.
        list.setSelection(9);
        AppRule.idle(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Services.waitFor(() -> rows(list) == 11);
        // Position 10 is the eleventh row, the one fetched with the second page.
        list.performItemClick(null, 10, 10);
        assertTrue(Screens.started(friends, ContactDetailsActivity.class).hasExtra("userId"));
        // The eleventh row must be the account registered with i = 20.
        assertEquals("Fb 20", ((UserInfoEntity) list.getItemAtPosition(10)).getNickName());
    }
}
