/*
 * Covers friend requests and the contact pages around them. In the first test the signed-in user
 * asks Bob from his details page, Bob's peer answers, and the user then opens a chat, sets a
 * remark name through the nickname editor and deletes Bob. In the second, Dave's message waits on
 * the server, reaches the user after sign-in and is accepted from the new-friends list. Each step
 * waits on screen text, the server's friendship records or messages seen by a connected Peer.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.util.StartActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsJobTest {

    @Rule
    public AppRule app = new AppRule();

    private static void connected() throws Exception {
        // Used before the first tap whose message must reach a peer.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getPushLogic().isConnected());
    }

    @Test
    public void requestAcceptedByThePeerThenChatRemarkAndDelete() throws Exception {
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        final long bob = app.server.register("86", "13800000002", "pw", "Bob");
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        connected();
        StartActivityUtil.startContactDetailsActivity(main, "userId", String.valueOf(bob));
        final ContactDetailsActivity details = Screens.next(main, ContactDetailsActivity.class).get();
        final String add = details.getString(R.string.add);
        // The action button must read Add and Bob's nickname must have loaded before the button is
        // tapped.
        Services.waitFor(() -> add.equals(Screens.text(details, R.id.action)) && "Bob".equals(Screens.text(details, R.id.nickname)));

        try (Peer peer = Peer.connect(app.server, bob)) {
            details.findViewById(R.id.action_ll).performClick();
            // After the tap, the next type 18 message on Bob's connection must come from the
            // signed-in user.
            Message ask = peer.next(18);
            assertEquals(String.valueOf(me), ask.getFrom());
            Services.waitFor(() -> details.getString(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast()));

            // Bob's side answers with a type 19 message; the button then switching to Send message
            // shows the app has taken it in.
            peer.send(Message.newBuilder().setMsgType(19).setChatType(1).setFrom(String.valueOf(bob))
                    .setTo(String.valueOf(me)).setMsgId(2).build());
            final String sendMessage = details.getString(R.string.send_message);
            Services.waitFor(() -> sendMessage.equals(Screens.text(details, R.id.action)));
        }
        // Checked after the peer has closed: the server records the friendship.
        assertTrue(app.server.areFriends(me, bob));
        details.findViewById(R.id.action_ll).performClick();
        // With the friendship in place, the same button now opens a chat with Bob's user id.
        assertEquals(String.valueOf(bob), Screens.started(details, ChatActivity.class).getStringExtra("userId"));

        shadowOf(details).clickMenuItem(R.id.user_setting);
        UserSettingActivity setting = Screens.next(details, UserSettingActivity.class).get();
        setting.findViewById(R.id.avatar_ll).performClick();
        Intent request = Screens.started(setting, EditProfileNickNameActivity.class);
        EditProfileNickNameActivity edit = Robolectric.buildActivity(EditProfileNickNameActivity.class, request).setup().get();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Bobby");
        edit.findViewById(R.id.complete).performClick();
        // Robolectric does not pass results between activities, so the editor's result code and
        // intent are handed to the settings screen by hand.
        shadowOf(setting).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        final IContactLogic contacts = DaggerApplication.getAppComponent().getContactLogic();
        Services.waitFor(() -> "Bobby".equals(Screens.text(setting, R.id.nick_name)));
        // Bob is read again through the contact logic's network fetch, so the remark is checked
        // beyond what the screen shows.
        assertEquals("Bobby", contacts.syncGetFriendFromNet(String.valueOf(bob)).getUserInfo().getRemarkName());

        setting.findViewById(R.id.delete_ll).performClick();
        // Deleting the friend closes the settings screen, and the server then no longer records
        // the two as friends.
        Services.waitFor(setting::isFinishing);
        assertFalse(app.server.areFriends(me, bob));
    }

    @Test
    public void newFriendAcceptedFromTheList() throws Exception {
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        long dave = app.server.register("86", "13800000004", "pw", "Dave");
        try (Peer peer = Peer.connect(app.server, dave)) {
            // Dave's type 18 message is sent before the user has signed in, so it must reach the
            // app afterwards.
            peer.send(Message.newBuilder().setMsgType(18).setChatType(1).setFrom(String.valueOf(dave))
                    .setTo(String.valueOf(me)).setMsgId(1).build());
            // Waits for a type 1003 message back on Dave's side before the app signs in.
            peer.next(1003);
            MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
            // The stored new-friend count reaches one once the pending message has been taken in.
            Services.waitFor(() -> DaggerApplication.getAppComponent().getContactDao()
                    .loadNewsFriendCount(String.valueOf(me)) == 1);
            main.findViewById(R.id.contact_iv).performClick();
            AppRule.idle(200);
            Screens.click(main.findViewById(R.id.fragment_container), main.getString(R.string.title_new_friend));
            NewFriendActivity newFriends = Screens.next(main, NewFriendActivity.class).get();
            final ListView list = (ListView) newFriends.findViewById(R.id.list_view);
            Services.waitFor(() -> Views.texts(list).contains("Dave"));

            // Accepting the only row must send Dave a type 19 message from the user and drop Dave
            // from the list.
            list.getChildAt(0).findViewById(R.id.accept).performClick();
            assertEquals(String.valueOf(me), peer.next(19).getFrom());
            Services.waitFor(() -> !Views.texts(list).contains("Dave"));
            assertTrue(app.server.areFriends(me, dave));
        }
    }
}
