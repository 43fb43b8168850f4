package com.dallenor.app.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.entity.MessageEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.Collections;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: text to and from a friend, and texts that cannot be delivered. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Opens the chat as the contact's page does (single) or the group list does (discussion). */
    static ActivityController<ChatActivity> openChat(Context from, ITMessage.ChatType type, long id) throws Exception {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra(type == ITMessage.ChatType.SINGLE_CHAT ? "userId" : "gid", String.valueOf(id));
        intent.putExtra("chat_type", type.ordinal());
        return openChat(intent);
    }

    /** Opens the chat an Intent names. */
    static ActivityController<ChatActivity> openChat(Intent intent) throws Exception {
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        AppRule.idle(300);
        return chat;
    }

    static void sendText(ActivityController<ChatActivity> chat, String text) throws Exception {
        ((EditText) chat.get().findViewById(R.id.sendMessage)).setText(text);
        chat.get().findViewById(R.id.send_btn).performClick();
        AppRule.idle(100);
    }

    static ListView list(ActivityController<ChatActivity> chat) {
        return (ListView) chat.get().findViewById(R.id.list);
    }

    /** The message of the chat's last row (the list's first row is the paging spinner). */
    static ITMessage lastMessage(ActivityController<ChatActivity> chat) {
        ListView list = list(chat);
        return ((MessageEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getMessage();
    }

    /** The text the chat's last row shows. */
    static String lastRowText(ActivityController<ChatActivity> chat) {
        ListView list = list(chat);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((TextView) row.findViewById(R.id.chatContent_tv)).getText().toString();
    }

    static void waitForStatus(final ActivityController<ChatActivity> chat, final ITMessage.Status status) throws Exception {
        AppRule.waitFor(() -> lastMessage(chat).status == status);
    }

    /** The value of a key of "k=v&k=v" content, URL-decoded. */
    static String param(String content, String key) throws Exception {
        for (String pair : content.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    static Message text(long to, String content) {
        return Message.newBuilder().setMsgType(ITMessage.MessageType.TEXT.getValue())
                .setChatType(ITMessage.ChatType.SINGLE_CHAT.ordinal()).setTo(String.valueOf(to))
                .setMsgId(System.nanoTime()).setTimestamp(System.currentTimeMillis()).setContent(content).build();
    }

    /** Something the peer or the server sends the app. */
    interface Sending {
        void send() throws Exception;
    }

    /**
     * Sends a message to the app; returns once the app has stored and announced it. (Robolectric
     * mixes up ordered broadcasts, such as each message's NEW_MSG, sent from other threads while
     * an earlier one still waits for the main looper, so messages are let in one at a time.)
     */
    static void arrive(Sending sending) throws Exception {
        final int announced = announcements();
        sending.send();
        AppRule.waitFor(() -> announcements() > announced);
        AppRule.idle(50);
    }

    /** The peer sends a message; returns once the app has stored and announced it. */
    static void receive(final Peer peer, final Message message) throws Exception {
        arrive(() -> peer.send(message));
    }

    private static int announcements() {
        int count = 0;
        for (Intent intent : shadowOf(AppRule.app()).getBroadcastIntents()) {
            if (BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void textToAndFromAFriend() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.befriend(alice, bob);
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");
        Peer peer = Peer.connect(app.server, bob);

        final ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob);
        sendText(chat, "hello Bob");
        Message got = peer.next(ITMessage.MessageType.TEXT.getValue());
        assertEquals("hello Bob", got.getContent());
        assertEquals(String.valueOf(alice), got.getFrom());
        waitForStatus(chat, ITMessage.Status.SUCCESS);

        // the friend answers while the chat is open: the row is added, nothing is left unread
        peer.send(text(alice, "hi Alice"));
        AppRule.waitFor(() -> "hi Alice".equals(lastRowText(chat)));
        assertEquals(ITMessage.Direct.RECEIVE, lastMessage(chat).direct);

        // with the chat closed, the next one is counted unread in the session list and notified
        chat.pause().stop().destroy();
        peer.send(text(alice, "are you there"));
        final TextView unread = (TextView) main.get().findViewById(R.id.unread_msg_number);
        AppRule.waitFor(() -> unread.getVisibility() == View.VISIBLE && "1".contentEquals(unread.getText()));
        assertEquals("are you there", ((TextView) main.get().findViewById(R.id.message)).getText().toString());
        MainScreen.runService(ITService.class, ITActions.ACTION_SEND_NOTIFICATION);
        NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        peer.close();
    }

    @Test
    public void undeliverableTextsComeBackFailedWithTheirReason() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long stranger = app.server.register("86", "13800000002", "secret2", "Carol");
        long blocker = app.server.register("86", "13800000003", "secret3", "Dave");
        app.server.befriend(alice, blocker);
        app.server.block(blocker, alice);
        long group = app.server.createGroup("others", stranger, Collections.singletonList(blocker));
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");

        Object[][] cases = {
                {ITMessage.ChatType.SINGLE_CHAT, stranger, R.string.notfriends},
                {ITMessage.ChatType.SINGLE_CHAT, blocker, R.string.deletefriends},
                {ITMessage.ChatType.DISCUSS_CHAT, group, R.string.removed_discuss_send},
        };
        for (Object[] c : cases) {
            ActivityController<ChatActivity> chat = openChat(main.get(), (ITMessage.ChatType) c[0], (Long) c[1]);
            sendText(chat, "anyone?");
            waitForStatus(chat, ITMessage.Status.FAIL);
            chat.pause().stop().destroy();
            // reopened, the chat shows the failed text and the reason under it
            chat = openChat(main.get(), (ITMessage.ChatType) c[0], (Long) c[1]);
            assertEquals(main.get().getString((Integer) c[2]), lastRowText(chat));
            ListView list = list(chat);
            ITMessage sent = ((MessageEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 2)).getMessage();
            assertEquals(ITMessage.Status.FAIL, sent.status);
            chat.pause().stop().destroy();
        }
    }
}
