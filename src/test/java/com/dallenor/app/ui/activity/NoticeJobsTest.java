/*
 * Robolectric tests that push server messages to a signed-in account and check where each one
 * lands. A system push becomes a notification whose tap opens the notices screen. Further pushes
 * fill that screen's list and set the stored photo-block time. A family push removes a group's
 * session from the chat list. push builds each protobuf Message from the type's wire value, the
 * current time and a nanoTime id. notification first runs ITService for its notification action,
 * then searches the shadow NotificationManager by content text.
 */
package com.dallenor.app.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Arrays;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.activity.WebActivity;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the backend pushes lands where its screen reads it (news: NewsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * app.server is the route every push in these tests goes through.
     */
    @Rule
    public AppRule app = new AppRule();

    private static Message push(ITMessage.MessageType type, String content) {
        // nanoTime keeps the ids of pushes built back to back apart, even when they share a
        // millisecond timestamp.
        return Message.newBuilder().setMsgType(type.getValue()).setMsgId(System.nanoTime())
                .setTimestamp(System.currentTimeMillis()).setContent(content).build();
    }

    /** The notification with that text, once ITService has posted it. */
    private static Notification notification(NotificationManager notifications, String text) {
        try {
            // runService fails with an AssertionError while ITService has not yet been started for
            // this action. That is read as "none yet", and the null return makes the caller's
            // waitFor poll again.
            MainScreen.runService(ITService.class, ITActions.ACTION_SEND_NOTIFICATION);
        } catch (AssertionError noneYet) {
            return null;
        }
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // contentEquals compares against the CharSequence content text, which need not be a
            // String.
            if (text.contentEquals(shadowOf(notification).getContentText())) {
                return notification;
            }
        }
        // null when no posted notification carries that text.
        return null;
    }

    @Test
    public void noticesAndSystemPushesReachTheirScreens() throws Exception {
        long alice = people(app)[0];
        ActivityController<MainActivity> main = signIn();

        // a system message is only a notification; it opens the (empty) notices
        app.server.push(alice, push(ITMessage.MessageType.SYS, "action=1&title=Hello&msg=" + URLEncoder.encode("Welcome aboard", "UTF-8")));
        NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda store the notification it finds, because locals
        // captured by a lambda must be effectively final.
        Notification[] welcome = {null};
        AppRule.waitFor(() -> (welcome[0] = notification(notifications, "Welcome aboard")) != null);
        // The pending intent's saved Intent is what a tap would launch, so building NoticeActivity
        // from it tests where the tap leads.
        Intent tap = shadowOf(welcome[0].contentIntent).getSavedIntent();
        NoticeActivity empty = Robolectric.buildActivity(NoticeActivity.class, tap).setup().get();
        // This system push adds no row: the notices list adapter holds zero items.
        assertEquals(0, ((ListView) empty.findViewById(R.id.listView)).getAdapter().getCount());

        // a photo block and a link push go to the notices
        long until = System.currentTimeMillis() + 5 * 3600 * 1000L;
        // until is five hours ahead (5 × 3600 × 1000 ms). It must be stored exactly as the
        // photo-block time and shown as 5 in the tip.
        arrive(() -> app.server.push(alice, push(ITMessage.MessageType.SYS, "action=52&until=" + until)));
        arrive(() -> app.server.push(alice, push(ITMessage.MessageType.URI, "inproc://dallenor/photo?title=Look&msg="
                + URLEncoder.encode("New photos near you", "UTF-8") + "&next=" + URLEncoder.encode("http://127.0.0.1/p/1", "UTF-8"))));
        Intent intent = openSession(main, main.get().getString(R.string.title_notice));
        assertEquals(until, GSPSharedPreferences.getInstance().getPhotoBlockTime());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        AppRule.idle(300);
        ListView list = (ListView) notices.findViewById(R.id.listView);
        // Two rows: the photo block first, then the link push's decoded msg.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(String.format(notices.getString(R.string.photo_block_tip), 5), text(list, 0, R.id.content));
        assertEquals("New photos near you", text(list, 1, R.id.content));
        // Tapping the link row must start WebActivity with the decoded next parameter as its url
        // extra.
        list.getChildAt(1).findViewById(R.id.notice).performClick();
        Intent link = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p/1", link.getStringExtra("url"));

    }

    @Test
    public void familyPushes() throws Exception {
        // uid[1] creates the group, and both ids are members. The peer below connects as uid[1]
        // and writes to uid[0].
        long[] uid = people(app, "Bob");
        long group = app.server.createGroup("hikers", uid[1], Arrays.asList(uid[0], uid[1]));
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);

        // This one-to-one message makes the first session row.
        receive(bob, text(uid[0], "hello"));

        // a group message, then the server says Alice left the group: its session goes
        receive(bob, text(uid[0], "hi all").toBuilder().setChatType(ITMessage.ChatType.DISCUSS_CHAT.ordinal())
                .setTo(String.valueOf(group)).build());
        // Two rows: the direct chat and the group chat.
        waitForRows(sessions(main), 2);
        // The family push names the group in ids. After it, only the direct chat's row remains.
        app.server.push(uid[0], push(ITMessage.MessageType._FAMILY_, "action=3&type=2&ids=" + group));
        waitForRows(sessions(main), 1);
        bob.close();
    }
}
