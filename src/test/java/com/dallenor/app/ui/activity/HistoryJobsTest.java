/*
 * Fills a one-to-one chat with a card, two command messages and 25 texts sent by a connected peer.
 * It then checks that the chat screen opens on the newest page and loads older pages when scrolled
 * to the top. It also checks how each kind of row is drawn, and what the long-press copy and
 * delete do. The AppRule server and the peer's connection serve every step, and the peer is closed
 * last.
 */
package com.dallenor.app.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import testsupport.AppRule;
import testsupport.Peer;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A long chat read page by page, its rows of each kind, and what a long press offers. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Selecting row 0 does not load by itself, because the list reacts only when its scroll
     * listener sees SCROLL_STATE_IDLE, and Robolectric never sends that, so it is called by hand.
     * The adapter holds one entry at position 0 besides the messages, so the wait is for rows + 1
     * entries, e.g. 21 for 20 messages.
     */
    private static void scrollToTop(ListView list, int rows) throws Exception {
        list.setSelection(0);
        // Lets the selection settle before the idle event is sent.
        AppRule.idle(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(list, rows + 1);
    }

    @Test
    public void historyPagesRowsAndLongPress() throws Exception {
        // Index 0 is the user who signs in, and index 1 is Bob.
        long[] uid = people(app, "Bob");
        // Bob's card waits on the server until Alice signs in; the rest comes while she is on
        Peer bob = Peer.connect(app.server, uid[1]);
        bob.send(message(ITMessage.MessageType.CARD, uid[0], "uid=10009&name=Carol&phone=13800000009"));
        ActivityController<MainActivity> main = signIn();
        // stored and announced, as arrive() lets each message in
        AppRule.waitFor(() -> ITConversationManager.instance().getUnreadMessagesCount() == 1 && announcements() > 0);
        AppRule.idle(200);
        // Encoding the title and the link keeps their spaces, colon and slashes from breaking the
        // query string they are placed in.
        receive(bob, message(ITMessage.MessageType.CMD, uid[0], "action=news&title=" + URLEncoder.encode("Big news", "UTF-8")
                + "&excerpt=today&image=&url=" + URLEncoder.encode("http://127.0.0.1/n/1", "UTF-8")));
        receive(bob, message(ITMessage.MessageType.CMD, uid[0], "action=game&title=Chess&excerpt=play&image="));
        // With the card and the two commands this makes 28 messages, a little under three pages of
        // ten.
        for (int i = 1; i <= 25; i++) {
            receive(bob, text(uid[0], "text " + i));
        }

        // the chat opens on the newest page and reads older ones when scrolled to the top
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);
        ListView list = list(chat);
        // 11 entries are the 10 newest messages (text 16 to text 25) plus the entry at position 0,
        // which is why text 16 sits at index 1.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("text 16", text(list, 1, R.id.chatContent_tv));
        assertEquals(0, ITConversationManager.instance().getUnreadMessagesCount());
        // The first scroll brings the next page (20 messages). The second brings the last 8 (28),
        // after which load_more is hidden.
        scrollToTop(list, 20);
        scrollToTop(list, 28);
        assertEquals(View.GONE, chat.get().findViewById(R.id.load_more).getVisibility());
        // With all 28 loaded, positions 1 to 4 hold the oldest messages in the order they arrived:
        // card, news, game, then text 1.
        assertEquals("Carol", text(list, 1, R.id.nick_name_tv));
        assertEquals("Big news", text(list, 2, R.id.title_tv));
        assertEquals("Chess", text(list, 3, R.id.title_tv));
        assertEquals("text 1", text(list, 4, R.id.chatContent_tv));

        // long press: copy, delete (after confirming), forward
        pressLastRow(list, R.id.chatContent_tv, chat.get().getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) chat.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("text 25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pressLastRow(list, R.id.chatContent_tv, chat.get().getString(R.string.delete));
        confirm();
        // 28 entries after the delete are 27 messages plus the entry at position 0.
        assertEquals(28, list.getAdapter().getCount());
        chat.pause().stop().destroy();
        // Reopening the chat shows that the delete was stored and not only dropped from the
        // adapter, since the last row is now text 24.
        chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);
        assertEquals("text 24", lastRowText(chat));
        bob.close();
    }
}
