/*
 * Drives the chats tab through private and public sessions, using peers connected to the rule's
 * server. Peers push messages to the signed-in account, and the test checks the rows each tab
 * lists, the unread mark on each tab header, what a tap on a public row starts, and how the search
 * box and a long-press delete change the private list. The helpers people, signIn, receive, text,
 * sessions, waitForRows, openSession, openChat and confirm come from the static Chats import.
 */
package com.dallenor.app.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dallenor.app.ui.fragment.ChatSession4PublicFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import testsupport.AppRule;
import testsupport.Peer;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chats tab's lists, their unread marks, search and delete. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The tab is looked up fresh on each call; as the tests use it, index 0 is the private list
     * and 1 the public one.
     */
    private static TabLayout.Tab tab(ActivityController<MainActivity> main, int tab) {
        return ((TabLayout) main.get().findViewById(R.id.chat_session_tab)).getTabAt(tab);
    }

    /**
     * Returns the visibility of the notification tip inside the tab's custom view, so callers
     * compare it with View.VISIBLE or View.GONE; each tab must have a custom view.
     */
    private static int mark(ActivityController<MainActivity> main, int tab) {
        return tab(main, tab).getCustomView().findViewById(R.id.notification_tip).getVisibility();
    }

    /** Opens the chat of a session row as a tap does, then leaves it. */
    private static void read(ActivityController<MainActivity> main, long uid) throws Exception {
        // The chat is taken through pause, stop and destroy so its whole lifecycle ends before the
        // marks are checked; the idle then lets the session list refresh.
        openChat(openSession(main, String.valueOf(uid))).pause().stop().destroy();
        AppRule.idle(300);
    }

    @Test
    public void privateAndPublicSessionsSearchAndDelete() throws Exception {
        // The recipient of every message is uid[0], the signed-in account, while the peers below
        // connect as uid[1] for Bob and uid[2] for Carol.
        long[] uid = people(app, "Bob", "Carol");
        long room = app.server.createLiveRoom("Lobby", "China");
        // Only the signed-in account and Carol follow the room, and Carol sends the room message
        // below.
        app.server.followLiveRoom(uid[0], room);
        app.server.followLiveRoom(uid[2], room);
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);
        Peer carol = Peer.connect(app.server, uid[2]);

        // private chats are listed with the private tab's mark until read
        receive(bob, text(uid[0], "from Bob"));
        receive(carol, text(uid[0], "from Carol"));
        ListView sessions = sessions(main);
        waitForRows(sessions, 2);
        // Two unread private chats light only the private tab's mark.
        assertEquals(View.VISIBLE, mark(main, 0));
        assertEquals(View.GONE, mark(main, 1));
        read(main, uid[1]);
        read(main, uid[2]);
        // Once both chats have been read, the private mark is gone.
        assertEquals(View.GONE, mark(main, 0));

        // a live room's message is listed on the public tab, which gets the mark
        receive(carol, text(room, "hello room").toBuilder().setChatType(ITMessage.ChatType.GROUP_CHAT.ordinal()).build());
        // The chat type is set to GROUP_CHAT's ordinal, so the same text helper addresses the room
        // id and the row lands on the public tab.
        assertEquals(View.VISIBLE, mark(main, 1));
        tab(main, 1).select();
        AppRule.idle(300);
        ListView rooms = sessions(main, ChatSession4PublicFragment.class);
        waitForRows(rooms, 1);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        // A tap on a public row starts its chat with the room id as the gid extra.
        assertEquals(String.valueOf(room), shadowOf(main.get()).getNextStartedActivity().getStringExtra("gid"));
        tab(main, 0).select();
        AppRule.idle(300);

        // the search box filters by name; a long press deletes a session
        ((EditText) main.get().findViewById(R.id.search)).setText("caro");
        // A partial name in lower case still matches Carol, leaving one row; clearing the box
        // brings both rows back.
        waitForRows(sessions, 1);
        ((EditText) main.get().findViewById(R.id.search)).setText("");
        waitForRows(sessions, 2);
        // The long-click listener is called directly on the first row, and confirm accepts the
        // dialog it opens, after which the list drops to one row.
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, sessions.getChildAt(0), 0, 0);
        confirm();
        waitForRows(sessions, 1);
        bob.close();
        carol.close();
    }
}
