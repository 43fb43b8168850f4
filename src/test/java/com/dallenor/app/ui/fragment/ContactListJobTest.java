/*
 * Covers the friends tab of the main screen against the rule's server. The first test befriends
 * two accounts and has a third, who is not a friend, send a message from a peer before sign-in. It
 * then checks the letter-grouped friend list, the new-friend count and the search results. The
 * second test checks that the tab's content comes back after the activity is recreated.
 */
package com.dallenor.app.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.Peer;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactListJobTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    @Config(qualifiers = "h800dp") // the four header rows and both friends on one screen
    public void friendTabListsServerFriendsByLetterSearchesAndCountsNewFriends() throws Exception {
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        // Bob and Carol are befriended on the server before sign-in, so they arrive with the
        // friend list.
        app.server.befriend(me, app.server.register("86", "13800000002", "pw", "Bob"));
        app.server.befriend(me, app.server.register("86", "13800000003", "pw", "Carol"));
        long dave = app.server.register("86", "13800000004", "pw", "Dave");
        // The try-with-resources closes Dave's peer once peer.next returns, before the app signs
        // in, so the count checked later comes from what the server kept.
        try (Peer peer = Peer.connect(app.server, dave)) {
            peer.send(Message.newBuilder().setMsgType(18).setChatType(1).setFrom(String.valueOf(dave))
                    .setTo(String.valueOf(me)).setMsgId(1).build());
            peer.next(1003);
        }
        final MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        // The count of one is read from the contact store first, so the badge assertion below
        // doesn't race the sync.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getContactDao()
                .loadNewsFriendCount(String.valueOf(me)) == 1);

        main.findViewById(R.id.contact_iv).performClick();
        final View tab = main.findViewById(R.id.fragment_container);
        Services.waitFor(() -> Views.texts(tab).contains("Carol"));
        // Only the index layout's texts are taken, so the header rows don't enter the order check.
        List<String> texts = Views.texts(tab.findViewById(R.id.index_layout));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("B", "Bob", "C", "Carol")));
        // Bob must come before the C header, so friends are listed under their own letter and not
        // after all headers.
        assertTrue(texts.indexOf("Bob") < texts.indexOf("C"));
        // The badge shows the same single pending friend that the count above waited for.
        assertEquals("1", ((android.widget.TextView) tab.findViewById(R.id.unread_count)).getText().toString());

        ((EditText) tab.findViewById(R.id.search)).setText("car");
        // Typing swaps in the search fragment; with no wait condition, the fixed idle gives it
        // time to filter.
        AppRule.idle(500);
        View search = main.findViewById(R.id.searchcontact_fragment);
        assertTrue(Views.texts(search).contains("Carol"));
        assertFalse(Views.texts(search).contains("Bob"));
    }

    @Test
    public void friendTabComesBackWhenTheMainScreenIsRecreated() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Me");
        ActivityController<MainActivity> main = Main.signedIn("86", "13800000001", "secret1");
        main.get().findViewById(R.id.contact_iv).performClick();
        AppRule.idle(200);
        // recreate destroys and rebuilds the activity, and the contact tab must come back without
        // another click on contact_iv.
        main.recreate();
        AppRule.idle(200);
        // The new-friend row's title serves as the sign that the contact fragment is shown again.
        assertTrue(Views.texts(main.get().findViewById(R.id.fragment_container))
                .contains(main.get().getString(R.string.title_new_friend)));
    }
}
