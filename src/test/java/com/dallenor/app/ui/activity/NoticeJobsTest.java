package com.dallenor.app.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.app.ui.fragment.ChatSession4PrivateFragment;
import com.dallenor.app.ui.fragment.ChatSessionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.activity.NewsActivity;
import mobi.obreto.gsp.ui.activity.WebActivity;
import mobi.obreto.gsp.ui.model.Conversation;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: what the backend pushes lands where its screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Rule
    public AppRule app = new AppRule();

    private static Message push(ITMessage.MessageType type, String content) {
        return Message.newBuilder().setMsgType(type.getValue()).setMsgId(System.nanoTime())
                .setTimestamp(System.currentTimeMillis()).setContent(content).build();
    }

    /** The private session list of the chats tab. */
    static ListView sessions(ActivityController<MainActivity> main) {
        return sessions(main, ChatSession4PrivateFragment.class);
    }

    /** The session list of a tab of the chats tab. */
    static ListView sessions(ActivityController<MainActivity> main, Class<? extends Fragment> page) {
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatSessionFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(list)) {
                        return (ListView) list.getView().findViewById(R.id.listView);
                    }
                }
            }
        }
        throw new AssertionError("no session list");
    }

    /** Taps the session row of that name (or of that person or group); returns the screen it opens. */
    static Intent openSession(ActivityController<MainActivity> main, final String name) throws Exception {
        final ListView list = sessions(main);
        final int[] row = {-1};
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())
                            || name.equals(((Conversation) list.getItemAtPosition(i)).toId)) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void noticesNewsAndSystemPushesReachTheirScreens() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");

        // a photo block and a link push go to the notices
        long until = System.currentTimeMillis() + 5 * 3600 * 1000L;
        ChatJobsTest.arrive(() -> app.server.push(alice, push(ITMessage.MessageType.SYS, "action=52&until=" + until)));
        ChatJobsTest.arrive(() -> app.server.push(alice, push(ITMessage.MessageType.URI, "inproc://dallenor/photo?title=Look&msg="
                + URLEncoder.encode("New photos near you", "UTF-8") + "&next="
                + URLEncoder.encode("http://127.0.0.1/p/1", "UTF-8"))));
        Intent intent = openSession(main, main.get().getString(R.string.title_notice));
        assertEquals(until, GSPSharedPreferences.getInstance().getPhotoBlockTime());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        AppRule.idle(300);
        ListView list = (ListView) notices.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(String.format(notices.getString(R.string.photo_block_tip), 5),
                ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("New photos near you", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        list.getChildAt(1).findViewById(R.id.notice).performClick();
        Intent link = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p/1", link.getStringExtra("url"));

        // news goes to the news screen
        ChatJobsTest.arrive(() -> app.server.push(alice, push(ITMessage.MessageType.NEWS, "id=7&title=" + URLEncoder.encode("Sunny days", "UTF-8")
                + "&excerpt=warm&image=" + URLEncoder.encode("http://127.0.0.1/n/7.png", "UTF-8")
                + "&url=" + URLEncoder.encode("http://127.0.0.1/n/7", "UTF-8"))));
        intent = openSession(main, main.get().getString(R.string.title_news));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        AppRule.idle(300);
        list = (ListView) news.findViewById(R.id.news_lv);
        assertEquals("Sunny days", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // a system message is only a notification
        app.server.push(alice, push(ITMessage.MessageType.SYS, "action=1&title=Hello&msg=" + URLEncoder.encode("Welcome aboard", "UTF-8")));
        final NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    MainScreen.runService(ITService.class, ITActions.ACTION_SEND_NOTIFICATION);
                } catch (AssertionError noneYet) {
                    return false;
                }
                for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                    if ("Welcome aboard".contentEquals(shadowOf(notification).getContentText())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void familyPushesAndUnknownTypes() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.befriend(alice, bob);
        long group = app.server.createGroup("hikers", bob, Arrays.asList(alice, bob));
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");
        Peer peer = Peer.connect(app.server, bob);

        // a type with no processor is skipped: the text after it still arrives
        app.server.push(alice, push(ITMessage.MessageType.VIDEO, "x").toBuilder().setMsgType(9).build());
        ChatJobsTest.receive(peer, ChatJobsTest.text(alice, "still there"));

        // a group message, then the server says Alice left the group: its session goes
        ChatJobsTest.receive(peer, ChatJobsTest.text(alice, "hi all").toBuilder().setChatType(ITMessage.ChatType.DISCUSS_CHAT.ordinal())
                .setTo(String.valueOf(group)).build());
        assertEquals(2, sessions(main).getAdapter().getCount());
        app.server.push(alice, push(ITMessage.MessageType._FAMILY_, "action=3&type=2&ids=" + group));
        final ListView list = sessions(main);
        AppRule.waitFor(() -> list.getAdapter().getCount() == 1);
        peer.close();
    }
}
