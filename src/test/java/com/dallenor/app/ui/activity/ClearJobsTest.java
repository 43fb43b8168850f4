/*
 * Checks three ways of clearing chat data: one chat from its session detail page, all messages
 * from the chat-history settings, and all sessions from that same screen. Bob and Carol each send
 * Alice a text first. After every clear the test reopens chats or reads the session list to see
 * what remains.
 */
package com.dallenor.app.ui.activity;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.ui.activity.ChatHistoryActivity;
import mobi.obreto.gsp.ui.activity.NewsActivity;
import mobi.obreto.gsp.ui.activity.SystemSettingActivity;
import testsupport.AppRule;
import testsupport.Peer;
import testsupport.Screens;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;

/** Clearing one chat from its detail page, and all chats from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ClearJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The number of messages the chat shows when opened. */
    private static int shown(ActivityController<MainActivity> main, long uid) throws Exception {
        // The opened chat's first row is not a message, so one is taken off the adapter's count:
        // Bob's chat with one text has 2 rows and gives 1, and an empty chat gives 0.
        return list(openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid)).getAdapter().getCount() - 1;
    }

    @Test
    public void clearOneChatThenAllMessagesThenAllChats() throws Exception {
        long[] uid = people(app, "Bob", "Carol");
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);
        // receive returns only once the app has stored and announced the text, so the two arrivals
        // never overlap.
        receive(bob, text(uid[0], "from Bob"));
        receive(Peer.connect(app.server, uid[2]), text(uid[0], "from Carol"));

        // Bob's chat, cleared from its detail page: the open chat empties, Carol's stays
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);
        // Two rows: the leading row that is not a message, then Bob's text.
        assertEquals(2, list(chat).getAdapter().getCount());
        chat.get().findViewById(R.id.option).performClick();
        Screens.next(chat.get(), SessionDetailActivity.class).get().findViewById(R.id.clear_tv).performClick();
        confirm();
        // After the clear, only the leading row remains in the open chat.
        assertEquals(1, list(chat).getAdapter().getCount());
        chat.pause().stop().destroy();
        // Carol's chat still has its one text, so the clear touched only Bob's.
        assertEquals(1, shown(main, uid[2]));
        assertEquals(0, shown(main, uid[1]));

        // all messages, from the settings: both chats stay listed, empty
        receive(bob, text(uid[0], "again"));
        main.get().findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        main.get().findViewById(R.id.settings).performClick();
        SystemSettingActivity settings = Screens.next(main.get(), SystemSettingActivity.class).get();
        settings.findViewById(R.id.chat_history).performClick();
        ChatHistoryActivity history = Screens.next(settings, ChatHistoryActivity.class).get();
        history.findViewById(R.id.clear_rl).performClick();
        confirm();
        // Clearing all messages also brings the unread count to zero.
        assertEquals(0, ITConversationManager.instance().getUnreadMessagesCount());
        assertEquals(0, shown(main, uid[1]));
        main.get().findViewById(R.id.session_iv).performClick();
        AppRule.idle(200);
        ListView sessions = sessions(main);
        // Both sessions stay listed even though their messages are gone.
        waitForRows(sessions, 2);

        // all chats
        history.findViewById(R.id.clear_session_ll).performClick();
        confirm();
        waitForRows(sessions, 0);
        // an earlier news notification, tapped now, opens an empty news screen
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(0, ((ListView) news.findViewById(R.id.news_lv)).getAdapter().getCount());
    }
}
