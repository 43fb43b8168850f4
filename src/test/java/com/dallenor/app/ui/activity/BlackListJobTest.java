/*
 * Walks the blocking flow end to end. Bob is blocked from his user settings, a message he then
 * sends is refused, Carol is added from the black-list screen's picker, and Bob is removed again.
 * After each change the test waits until the server and the app's stored black list agree. It then
 * pauses and resumes the black-list screen to see its rows follow.
 */
package com.dallenor.app.ui.activity;

import android.view.View;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.util.StartActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.ui.activity.PrivacyActivity;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.Peer;
import testsupport.Rows;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlackListJobTest {

    @Rule
    public AppRule app = new AppRule();

    /** How many the app has stored as blocked. */
    private static int blocked() {
        // Reads the app's stored copy of the list rather than the server's, so each wait below
        // checks both sides.
        return DaggerApplication.getAppComponent().getContactLogic().syncLoadBlackListFromDB().size();
    }

    /** Ticks the row of the picker that shows the name. */
    private static void tick(View list, String name) {
        // Clicking the row's select view ticks that person in the picker.
        Rows.of(list, name).findViewById(R.id.select).performClick();
    }

    @Test
    public void blockFromDetailsThenAddAndRemoveOnTheBlackList() throws Exception {
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        final long bob = app.server.register("86", "13800000002", "pw", "Bob");
        final long carol = app.server.register("86", "13800000003", "pw", "carol");
        app.server.befriend(me, bob);
        app.server.befriend(me, carol);
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        // Waits for sign-in to store both friends before any screen that lists them is opened.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getContactLogic().syncLoadFriendListFromDB().size() == 2);

        StartActivityUtil.startContactDetailsActivity(main, "userId", String.valueOf(bob));
        ContactDetailsActivity details = Screens.next(main, ContactDetailsActivity.class).get();
        // Gives the details screen time to load before its menu is used.
        AppRule.idle(300);
        shadowOf(details).clickMenuItem(R.id.user_setting);
        UserSettingActivity setting = Screens.next(details, UserSettingActivity.class).get();
        setting.findViewById(R.id.black_ll).performClick();
        // Blocking counts as done only once the server records it and the app has stored exactly
        // one blocked person.
        Services.waitFor(() -> app.server.isBlocked(me, bob) && blocked() == 1);
        try (Peer peer = Peer.connect(app.server, bob)) {
            // Bob, connected as a peer, sends a type 4 text to the user; with the block in place
            // the next type 2 message on his side must carry code 30003.
            peer.send(Message.newBuilder().setMsgType(4).setChatType(1).setFrom(String.valueOf(bob))
                    .setTo(String.valueOf(me)).setMsgId(7).setContent("hi").build());
            assertEquals(30003, peer.next(2).getCode());
        }

        // Robolectric does not start activities by itself, so the black list is built from the
        // intent the privacy screen started.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.black_ll).performClick();
        ActivityController<BlackListActivity> blackList = Robolectric.buildActivity(BlackListActivity.class,
                Screens.started(privacy, BlackListActivity.class)).setup();
        final View shown = blackList.get().findViewById(R.id.recyclerview);
        Services.waitFor(() -> Views.texts(shown).contains("Bob"));

        blackList.get().findViewById(R.id.add_black_ll).performClick();
        BlackActionActivity add = Screens.next(blackList.get(), BlackActionActivity.class).get();
        final View friends = add.findViewById(R.id.recyclerview);
        Services.waitFor(() -> Views.texts(friends).contains("carol"));
        // The add picker is expected to leave out Bob, who is already blocked, while showing
        // Carol.
        assertFalse(Views.texts(friends).contains("Bob"));
        tick(friends, "carol");
        add.findViewById(R.id.complete).performClick();
        // Two stored entries now: Bob and Carol.
        Services.waitFor(() -> app.server.isBlocked(me, carol) && blocked() == 2);

        // Cycling the screen through pause and resume lets its list show the entry just added,
        // before the wait checks for both names.
        blackList.pause().resume();
        Services.waitFor(() -> Views.texts(shown).contains("carol") && Views.texts(shown).contains("Bob"));
        blackList.get().findViewById(R.id.delete_black_ll).performClick();
        BlackActionActivity remove = Screens.next(blackList.get(), BlackActionActivity.class).get();
        final View blocked = remove.findViewById(R.id.recyclerview);
        // The remove picker is expected to list the blocked people, Bob among them.
        Services.waitFor(() -> Views.texts(blocked).contains("Bob"));
        tick(blocked, "Bob");
        remove.findViewById(R.id.complete).performClick();
        // Removing Bob leaves one stored entry, Carol, and the next line checks she stays blocked
        // on the server.
        Services.waitFor(() -> !app.server.isBlocked(me, bob) && blocked() == 1);
        assertTrue(app.server.isBlocked(me, carol));
        blackList.pause().resume();
        // Only Bob's absence is awaited; Carol's row is not checked again.
        Services.waitFor(() -> !Views.texts(shown).contains("Bob"));
    }
}
