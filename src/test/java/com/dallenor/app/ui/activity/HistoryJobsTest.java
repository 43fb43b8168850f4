package com.dallenor.app.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a long chat read page by page, its rows of each kind, and what a long press offers. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Rule
    public AppRule app = new AppRule();

    private static Message from(long to, ITMessage.MessageType type, String content) {
        return ChatJobsTest.text(to, content).toBuilder().setMsgType(type.getValue()).build();
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void scrollToTop(final ListView list, final int expectedCount) throws Exception {
        list.setSelection(0);
        AppRule.idle(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRule.waitFor(() -> list.getAdapter().getCount() == expectedCount + 1);
    }

    /** Long-presses the text of the last row and picks a menu item. */
    static void pressLastRow(ListView list, String item) throws Exception {
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRule.idle(100);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chatContent_tv).performLongClick();
        pick(item);
    }

    /** Picks an item of the menu a long press opened. */
    static void pick(String item) throws Exception {
        PopupWindow popup = shadowOf(AppRule.app()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof TextView && item.contentEquals(((TextView) child).getText())) {
                child.performClick();
                AppRule.idle(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void historyPagesRowsAndLongPress() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.befriend(alice, bob);
        // Bob's card waits on the server until Alice signs in; the rest comes while she is on
        Peer peer = Peer.connect(app.server, bob);
        peer.send(from(alice, ITMessage.MessageType.CARD, "uid=10009&name=Carol&phone=13800000009"));
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");
        AppRule.waitFor(() -> ITConversationManager.instance().getUnreadMessagesCount() == 1);
        ChatJobsTest.receive(peer, from(alice, ITMessage.MessageType.CMD, "action=news&title="
                + URLEncoder.encode("Big news", "UTF-8") + "&excerpt=today&image=&url="
                + URLEncoder.encode("http://127.0.0.1/n/1", "UTF-8")));
        ChatJobsTest.receive(peer, from(alice, ITMessage.MessageType.CMD, "action=game&title=Chess&excerpt=play&image="));
        for (int i = 1; i <= 25; i++) {
            ChatJobsTest.receive(peer, ChatJobsTest.text(alice, "text " + i));
        }
        assertEquals(28, ITConversationManager.instance().getUnreadMessagesCount());

        // the chat opens on the newest page and reads older ones when scrolled to the top
        ActivityController<ChatActivity> chat = ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob);
        ListView list = ChatJobsTest.list(chat);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("text 16", rowText(list, 1, R.id.chatContent_tv));
        assertEquals(0, ITConversationManager.instance().getUnreadMessagesCount());
        scrollToTop(list, 20);
        scrollToTop(list, 28);
        assertEquals(View.GONE, chat.get().findViewById(R.id.load_more).getVisibility());
        assertEquals("Carol", rowText(list, 1, R.id.nick_name_tv));
        assertEquals("Big news", rowText(list, 2, R.id.title_tv));
        assertEquals("Chess", rowText(list, 3, R.id.title_tv));
        assertEquals("text 1", rowText(list, 4, R.id.chatContent_tv));

        // long press: copy, delete (after confirming), forward
        pressLastRow(list, chat.get().getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) chat.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("text 25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pressLastRow(list, chat.get().getString(R.string.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_positive).performClick();
        AppRule.idle(100);
        assertFalse(confirm.isShowing());
        assertEquals(28, list.getAdapter().getCount());
        assertEquals("text 24", rowText(list, 27, R.id.chatContent_tv));
        chat.pause().stop().destroy();
        chat = ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob);
        list = ChatJobsTest.list(chat);
        assertEquals("text 24", rowText(list, list.getAdapter().getCount() - 1, R.id.chatContent_tv));
        pressLastRow(list, chat.get().getString(R.string.forwarding));
        Intent forward = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(ForwardingFragmentActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("text 24", forward.getBundleExtra("forwardBundle").getString("text"));
        assertEquals(0, forward.getBundleExtra("forwardBundle").getInt("forwardType", -1));
        peer.close();
    }
}
