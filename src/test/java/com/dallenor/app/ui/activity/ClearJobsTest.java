package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.ui.activity.ChatHistoryActivity;
import mobi.obreto.gsp.ui.activity.SystemSettingActivity;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: clearing one chat from its detail page, and all chats from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ClearJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Clicks the view, then the OK button of the dialog it opens. */
    private static void confirm(View view) throws Exception {
        view.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        AppRule.idle(300);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        AppRule.waitFor(() -> list.getAdapter().getCount() == rows);
    }

    @Test
    public void clearOneChatThenAllMessagesThenAllChats() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        long carol = app.server.register("86", "13800000003", "secret3", "Carol");
        app.server.befriend(alice, bob);
        app.server.befriend(alice, carol);
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");
        Peer bobPeer = Peer.connect(app.server, bob);
        Peer carolPeer = Peer.connect(app.server, carol);
        ChatJobsTest.receive(bobPeer, ChatJobsTest.text(alice, "from Bob"));
        ChatJobsTest.receive(carolPeer, ChatJobsTest.text(alice, "from Carol"));

        // Bob's chat, cleared from its detail page: the open chat empties, Carol's stays
        ActivityController<ChatActivity> chat = ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob);
        ListView rows = ChatJobsTest.list(chat);
        assertEquals(2, rows.getAdapter().getCount());
        chat.get().findViewById(R.id.option).performClick();
        SessionDetailActivity detail = open(chat.get(), SessionDetailActivity.class);
        confirm(detail.findViewById(R.id.clear_tv));
        assertEquals(1, rows.getAdapter().getCount());
        chat.pause().stop().destroy();
        assertEquals(1, ChatJobsTest.list(ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, carol)).getAdapter().getCount() - 1);
        assertEquals(1, ChatJobsTest.list(ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob)).getAdapter().getCount());

        // all messages from the settings: both chats stay listed, empty
        ChatJobsTest.receive(bobPeer, ChatJobsTest.text(alice, "again"));
        assertEquals(1, ITConversationManager.instance().getUnreadMessagesCount());
        main.get().findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        main.get().findViewById(R.id.settings).performClick();
        SystemSettingActivity settings = open(main.get(), SystemSettingActivity.class);
        settings.findViewById(R.id.chat_history).performClick();
        ChatHistoryActivity history = open(settings, ChatHistoryActivity.class);
        confirm(history.findViewById(R.id.clear_rl));
        assertEquals(0, ITConversationManager.instance().getUnreadMessagesCount());
        assertEquals(1, ChatJobsTest.list(ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob)).getAdapter().getCount());
        main.get().findViewById(R.id.session_iv).performClick();
        AppRule.idle(200);
        ListView sessions = NoticeJobsTest.sessions(main);
        waitForRows(sessions, 2);

        // all chats
        confirm(history.findViewById(R.id.clear_session_ll));
        waitForRows(sessions, 0);
        bobPeer.close();
        carolPeer.close();
    }
}
