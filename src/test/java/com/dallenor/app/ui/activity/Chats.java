package com.dallenor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.app.ui.fragment.ChatSession4PrivateFragment;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.entity.MessageEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.ui.model.Conversation;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat screens as the messaging tests drive them, and the messages the other side sends. */
final class Chats {

    static final String ALICE = "13800000001";
    static final String PASSWORD = "secret1";

    private Chats() {
    }

    /** Registers Alice and the named people (phones after hers), all her friends; returns the uids, hers first. */
    static long[] people(AppRule app, String... friends) {
        long[] uids = new long[friends.length + 1];
        uids[0] = app.server.register("86", ALICE, PASSWORD, "Alice");
        for (int i = 1; i < uids.length; i++) {
            uids[i] = app.server.register("86", "1380000000" + (i + 1), PASSWORD, friends[i - 1]);
            app.server.befriend(uids[0], uids[i]);
        }
        return uids;
    }

    /** Alice signed in on the main screen. */
    static ActivityController<MainActivity> signIn() throws Exception {
        return MainScreen.open(ALICE, PASSWORD);
    }

    /** Opens the chat as a contact's page (single) or the group list (discussion) does. */
    static ActivityController<ChatActivity> openChat(Context from, ITMessage.ChatType type, long id) throws Exception {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra(type == ITMessage.ChatType.SINGLE_CHAT ? "userId" : "gid", String.valueOf(id));
        intent.putExtra("chat_type", type.ordinal());
        return openChat(intent);
    }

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

    /** The message of a row, counted from the end (0 the last; the list's first row is the paging spinner). */
    static ITMessage message(ActivityController<ChatActivity> chat, int fromEnd) {
        ListView list = list(chat);
        return ((MessageEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1 - fromEnd)).getMessage();
    }

    static ITMessage lastMessage(ActivityController<ChatActivity> chat) {
        return message(chat, 0);
    }

    /** A view of the row at that position as the chat's adapter makes it. */
    static View row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    static String lastRowText(ActivityController<ChatActivity> chat) {
        return text(list(chat), list(chat).getAdapter().getCount() - 1, R.id.chatContent_tv);
    }

    static void waitForStatus(final ActivityController<ChatActivity> chat, final ITMessage.Status status) throws Exception {
        AppRule.waitFor(() -> lastMessage(chat).status == status);
    }

    /** A view of the last row on screen, the list scrolled to its end. */
    static View lastRowOnScreen(ListView list, int id) throws Exception {
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRule.idle(100);
        return list.getChildAt(list.getChildCount() - 1).findViewById(id);
    }

    /** Long-presses a view of the last row on screen and picks an item of the menu it opens. */
    static void pressLastRow(ListView list, int id, String item) throws Exception {
        lastRowOnScreen(list, id).performLongClick();
        ViewGroup items = (ViewGroup) shadowOf(AppRule.app()).getLatestPopupWindow().getContentView();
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

    /** OK in the dialog a click opened. */
    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        AppRule.idle(300);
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

    /** A single-chat message to that user, as another person's device sends it. */
    static Message message(ITMessage.MessageType type, long to, String content) {
        return Message.newBuilder().setMsgType(type.getValue()).setChatType(ITMessage.ChatType.SINGLE_CHAT.ordinal())
                .setTo(String.valueOf(to)).setMsgId(System.nanoTime()).setTimestamp(System.currentTimeMillis())
                .setContent(content).build();
    }

    static Message text(long to, String content) {
        return message(ITMessage.MessageType.TEXT, to, content);
    }

    /** Something the peer or the server sends the app. */
    interface Sending {
        void send() throws Exception;
    }

    /**
     * Sends a message to the app; returns once the app has stored and announced it. (Robolectric
     * mixes up ordered broadcasts, such as each message's NEW_MSG, sent from other threads while
     * an earlier one still waits for the main looper, so messages are let in one at a time; a
     * busy machine can post a broadcast's deliveries well after it is counted.)
     */
    static void arrive(Sending sending) throws Exception {
        final int announced = announcements();
        sending.send();
        AppRule.waitFor(() -> announcements() > announced);
        AppRule.idle(200);
    }

    static void receive(final Peer peer, final Message message) throws Exception {
        arrive(() -> peer.send(message));
    }

    /** Counted by index: the app's other threads add to the list meanwhile. */
    static int announcements() {
        int count = 0;
        List<Intent> sent = shadowOf(AppRule.app()).getBroadcastIntents();
        for (int i = 0; i < sent.size(); i++) {
            if (BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST.equals(sent.get(i).getAction())) {
                count++;
            }
        }
        return count;
    }

    /** The session list of a tab of the chats tab (the private one by default). */
    static ListView sessions(ActivityController<MainActivity> main, Class<?>... page) {
        Class<?> wanted = page.length > 0 ? page[0] : ChatSession4PrivateFragment.class;
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatSessionFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (wanted.isInstance(list)) {
                        return (ListView) list.getView().findViewById(R.id.listView);
                    }
                }
            }
        }
        throw new AssertionError("no session list");
    }

    static void waitForRows(final ListView list, final int rows) throws Exception {
        AppRule.waitFor(() -> list.getAdapter().getCount() == rows);
    }

    /** Taps the session row of that name (or of that person or group); returns the screen it opens. */
    static Intent openSession(ActivityController<MainActivity> main, final String name) throws Exception {
        final ListView list = sessions(main);
        final int[] row = {-1};
        AppRule.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())
                        || name.equals(((Conversation) list.getItemAtPosition(i)).toId)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
        return shadowOf(main.get()).getNextStartedActivity();
    }
}
