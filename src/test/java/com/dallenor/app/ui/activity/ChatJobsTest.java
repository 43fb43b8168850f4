/*
 * Exercises text messaging through the chat screen, using the Chats helpers to register people,
 * sign Alice in, open chats and read rows. A connected Peer plays the other person's device, so
 * each test can check what reaches it and push replies back. The cases cover a round trip with the
 * unread badge and notification, three refusal reasons for undeliverable texts, and resending a
 * refused text once the pair are friends.
 */
package com.dallenor.app.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Text to and from a friend, and texts that cannot be delivered. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void textToAndFromAFriend() throws Exception {
        // uid[0] is Alice and uid[1] is Bob, already friends on the server.
        long[] uid = people(app, "Bob");
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);
        sendText(chat, "hello Bob");
        // Takes the next TEXT message that reaches Bob's connection.
        Message got = bob.next(ITMessage.MessageType.TEXT.getValue());
        assertEquals("hello Bob", got.getContent());
        assertEquals(String.valueOf(uid[0]), got.getFrom());
        // Polled because the row's status changes after the send has returned.
        waitForStatus(chat, ITMessage.Status.SUCCESS);

        // Bob answers while the chat is open: the row is added
        bob.send(text(uid[0], "hi Alice"));
        AppRule.waitFor(() -> "hi Alice".equals(lastRowText(chat)));
        assertEquals(ITMessage.Direct.RECEIVE, lastMessage(chat).direct);

        // with the chat closed, the next one is counted unread in the session list and notified
        chat.pause().stop().destroy();
        bob.send(text(uid[0], "are you there"));
        TextView unread = (TextView) main.get().findViewById(R.id.unread_msg_number);
        // The badge must be visible and read 1, counting only the message that came in while the
        // chat was closed.
        AppRule.waitFor(() -> unread.getVisibility() == View.VISIBLE && "1".contentEquals(unread.getText()));
        assertEquals("are you there", ((TextView) main.get().findViewById(R.id.message)).getText().toString());
        // The notification comes from running the service with this action, so the count of one is
        // checked right after.
        MainScreen.runService(ITService.class, ITActions.ACTION_SEND_NOTIFICATION);
        assertEquals(1, shadowOf((NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        bob.close();
    }

    @Test
    public void undeliverableTextsComeBackFailedWithTheirReason() throws Exception {
        long[] uid = people(app, "Dave");
        // Carol is registered but never befriended, which gives the not-friends case.
        long stranger = app.server.register("86", "13800000009", PASSWORD, "Carol");
        // Dave blocks Alice on the server, which gives the second case.
        app.server.block(uid[1], uid[0]);
        // The group is made by Carol with Dave as its member; Alice is not in it, which gives the
        // discussion case.
        long group = app.server.createGroup("others", stranger, Collections.singletonList(uid[1]));
        ActivityController<MainActivity> main = signIn();
        // Each case holds the chat type, the id to open and the string resource the reason row
        // must show.
        Object[][] cases = {
                {ITMessage.ChatType.SINGLE_CHAT, stranger, R.string.notfriends},
                {ITMessage.ChatType.SINGLE_CHAT, uid[1], R.string.deletefriends},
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
            // The row one from the end, just above the reason, is the failed text itself.
            assertEquals(ITMessage.Status.FAIL, message(chat, 1).status);
            chat.pause().stop().destroy();
        }
    }

    @Test
    public void aRefusedTextResentOnceDeliverableIsSent() throws Exception {
        long me = people(app)[0];
        long stranger = app.server.register("86", "13800000009", PASSWORD, "Carol");
        ActivityController<MainActivity> main = signIn();
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, stranger);
        sendText(chat, "anyone?");
        waitForStatus(chat, ITMessage.Status.FAIL);
        app.server.befriend(me, stranger);
        // Tapping the failed row's status view opens a dialog; confirming it sends the text again.
        lastRowOnScreen(list(chat), R.id.msg_status).performClick();
        confirm();
        waitForStatus(chat, ITMessage.Status.SUCCESS);
        chat.pause().stop().destroy();
        // reopened, the text is stored as sent, after the reason its first try left
        chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, stranger);
        // The resent text keeps its place before the reason row its first try left, so it is still
        // read one from the end, now with SUCCESS.
        assertEquals(ITMessage.Status.SUCCESS, message(chat, 1).status);
    }
}
