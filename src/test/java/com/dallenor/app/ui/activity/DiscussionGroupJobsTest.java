/*
 * Tests the discussion-group screens from a signed-in app. They cover the group list, the group
 * detail with its member grid, the notify switch, clearing and quitting, renaming and the user's
 * own nickname, group messaging, inviting and removing members, and creating a group. Each test
 * starts from three mutual friends with Alice signed in, creates its groups on the server, then
 * starts the main screen and waits for them to sync. It walks the screens by tapping views on
 * laid-out windows. Pushed changes are read from connected Peers as "action=N&uid=...&name=..."
 * content, and stored state through the discuss DAO or the message content provider.
 */
package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.MessageIDUtils;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Peer;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discussion-group jobs, each from a signed-in app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionGroupJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Server user ids of the three friends, set before each test.
     */
    private long mMe;
    private long mBob;
    private long mCarol;

    @Before
    public void threeFriends() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Alice");
        mBob = app.server.register("86", "13800000002", "secret2", "Bob");
        mCarol = app.server.register("86", "13800000003", "secret3", "Carol");
        app.server.befriend(mMe, mBob);
        app.server.befriend(mMe, mCarol);
        app.server.befriend(mBob, mCarol);
        // Only the sign-in happens here; each test starts the main screen itself, after creating
        // its groups on the server.
        Accounts.signIn("86", "13800000001", "secret1");
    }

    /**
     * The app from its launcher screen to the main one, which connects the push; its sign-in
     * starts the sync, which stores the groups and has their icons drawn (ITService).
     */
    private static MainActivity startMain(long... groups) throws Exception {
        MainActivity main = Screens.openNext(Screens.launch());
        IDiscussDao dao = DaggerApplication.getAppComponent().getDiscussDao();
        Services.waitFor(() -> {
            for (long gid : groups) {
                DiscussGroupEntity group = dao.queryDiscussGroupById(String.valueOf(gid));
                // A group that is missing, has no icon or whose icon is not yet a file keeps the
                // wait going.
                if (group == null || group.getIcon() == null || !group.getIcon().startsWith("file://")) {
                    return false;
                }
            }
            return DaggerApplication.getAppComponent().getPushLogic().isConnected();
        });
        return main;
    }

    /** Lays a screen out, as drawing it would, so that its lists make their rows. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 800 pixel pass; without a measure and layout, list views make no child
        // rows and getChildAt has nothing to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        View view = Views.withText(list, text);
        // Climbs from the matching view until its parent is the list itself, so the result is the
        // row the list holds.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The groups row of the contacts tab. */
    private static GroupListActivity openGroupList(MainActivity main) throws Exception {
        main.findViewById(R.id.contact_iv).performClick();
        AppRule.idle(100);
        View row = Views.withText(layout(main), main.getString(R.string.group));
        // The label sits inside the row, so the first clickable ancestor is taken as the row to
        // tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return Screens.openNext(main);
    }

    @Test
    public void groupListShowsMyGroupsFromTheServer() throws Exception {
        // Alice is a member of Book club only; Chess, with just Bob and Carol, must not be listed.
        long gid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        app.server.createGroup("Chess", mBob, Arrays.asList(mCarol));
        GroupListActivity groups = openGroupList(startMain(gid));
        ListView list = (ListView) groups.findViewById(R.id.list_view);
        // Two rows: Book club, then the footer counting one group.
        Services.waitFor(() -> list.getAdapter().getCount() == 2);
        layout(groups);
        assertEquals("Book club", ((TextView) list.getChildAt(0).findViewById(R.id.display_name)).getText().toString());
        assertEquals(groups.getString(R.string.group_num, 1), ((TextView) list.getChildAt(1).findViewById(R.id.group_num)).getText().toString());
        // The count footer is no group: tapping it opens nothing.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertNull(shadowOf(groups).getNextStartedActivity());
    }

    /** The group's row in the group list opens its chat. */
    private static ChatActivity openChat(MainActivity main, String name) throws Exception {
        GroupListActivity groups = openGroupList(main);
        ListView list = (ListView) groups.findViewById(R.id.list_view);
        // More than one row means at least one group beyond the footer.
        Services.waitFor(() -> list.getAdapter().getCount() > 1);
        layout(groups);
        View row = row(list, name);
        // The row's index among the list's children is passed as its position, which matches while
        // the list sits at its top.
        list.performItemClick(row, list.indexOfChild(row), 0);
        return Screens.openNext(groups);
    }

    /** The chat's option button opens the group's detail. */
    private static DiscussionGroupDetailActivity openDetail(MainActivity main, String name) throws Exception {
        ChatActivity chat = openChat(main, name);
        chat.findViewById(R.id.option).performClick();
        return Screens.openNext(chat);
    }

    /** Rows of the messages table filed under a conversation with that peer or group. */
    private static int messagesTo(long gid) {
        Cursor cursor = AppRule.app().getContentResolver().query(ITContentProvider.Message.CONTENT_URI, null,
                "to_id=?", new String[]{String.valueOf(gid)}, null);
        try {
            return cursor.getCount();
        } finally {
            // The cursor is closed even when counting fails.
            cursor.close();
        }
    }

    private static Message groupText(long gid, String text) {
        return Message.newBuilder().setMsgType(ITMessage.MessageType.TEXT.getValue())
                .setChatType(ITMessage.ChatType.DISCUSS_CHAT.ordinal()).setTo(String.valueOf(gid))
                .setMsgId(MessageIDUtils.timeBasedUUID()).setContent(text).build();
    }

    @Test
    public void groupDetailShowsMembersSavesNotifyClearsHistoryAndQuits() throws Exception {
        long gid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        Peer bob = Peer.connect(app.server, mBob);
        DiscussionGroupDetailActivity detail = openDetail(startMain(gid), "Book club");
        GridView grid = (GridView) detail.findViewById(R.id.discussionGroupMembersGridView);
        // Three members plus one extra cell, since Alice did not create this group; in the manager
        // test below the creator's grid has two extra cells.
        Services.waitFor(() -> grid.getAdapter().getCount() == 4);
        // Bob, passed to createGroup ahead of the member list, is the grid's first item.
        assertEquals("Bob", ((DiscussGroupEntity.DiscussMember) grid.getAdapter().getItem(0)).getNickInDiscuss());

        IDiscussDao dao = DaggerApplication.getAppComponent().getDiscussDao();
        // The switch is pressed once the screen has settled, as a person would: the server's copy
        // and the switch's own first save are in, so neither lands after the press.
        Services.settle();
        detail.findViewById(R.id.notify_disturbing_switch).performClick();
        // Pressing the switch turns the group's notifications off, so the stored flag becomes
        // FALSE.
        Services.waitFor(() -> Boolean.FALSE.equals(dao.queryDiscussGroupById(String.valueOf(gid)).getNotify()));
        bob.send(groupText(gid, "hello"));
        // Bob's group text is stored under the group id.
        Services.waitFor(() -> messagesTo(gid) == 1);
        AppRule.idle(300);
        // Runs the services started meanwhile, so any notification the text would raise has been
        // posted before the check.
        Services.runStarted();
        NotificationManager notifications = (NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off for the group, none is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        detail.findViewById(R.id.clear_rl).performClick();
        Chats.confirm();
        AppRule.idle(100);
        // Clearing the history removes every stored message of the group.
        assertEquals(0, messagesTo(gid));

        detail.findViewById(R.id.quitediscuss).performClick();
        Chats.confirm();
        Services.waitFor(detail::isFinishing);
        // Quitting pushes action=2 with Alice's uid and name to the other members, and the group
        // is then gone from the local store.
        assertEquals("action=2&uid=" + mMe + "&name=Alice", bob.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        assertNull(dao.queryDiscussGroupById(String.valueOf(gid)));
    }

    @Test
    public void allMembersListOpensAMembersDetails() throws Exception {
        long gid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        DiscussionGroupDetailActivity detail = openDetail(startMain(gid), "Book club");
        detail.findViewById(R.id.allMembers).performClick();
        DiscussionGroupMemberActivity members = Screens.openNext(detail);
        ListView list = (ListView) members.findViewById(R.id.listView);
        Services.waitFor(() -> list.getAdapter().getCount() == 3);
        layout(members);
        View carol = row(list, "Carol");
        list.performItemClick(carol, list.indexOfChild(carol), 0);
        Intent details = shadowOf(members).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(mCarol), details.getStringExtra("userId"));
    }

    /** The setting screen's text box and its save action. */
    private static void save(MultiDiscussionGroupSettingActivity setting, String text) {
        ((EditText) layout(setting).findViewById(R.id.edit_text)).setText(text);
        setting.findViewById(R.id.complete).performClick();
    }

    @Test
    public void renameAndMyNicknameAreSavedPushedAndShown() throws Exception {
        long gid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        Peer bob = Peer.connect(app.server, mBob);
        DiscussionGroupDetailActivity detail = openDetail(startMain(gid), "Book club");
        TextView name = (TextView) detail.findViewById(R.id.discussion_group_name);
        Services.waitFor(() -> "Book club".contentEquals(name.getText()));

        detail.findViewById(R.id.discussionGroupNameItem).performClick();
        // peek leaves the started intent in place for openNext and keeps a copy to return the
        // result with later.
        Intent renameIntent = shadowOf(detail).peekNextStartedActivity();
        MultiDiscussionGroupSettingActivity rename = Screens.openNext(detail);
        save(rename, "Reading circle");
        Services.waitFor(rename::isFinishing);
        // The pushed name is form-encoded, so the space in "Reading circle" arrives as "+".
        assertEquals("action=3&uid=" + mMe + "&name=Reading+circle", bob.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        // RESULT_OK is handed back to the detail by hand, as Robolectric does not return it.
        shadowOf(detail).receiveResult(renameIntent, Activity.RESULT_OK, null);

        detail.findViewById(R.id.groupNickNameItem).performClick();
        Intent nickIntent = shadowOf(detail).peekNextStartedActivity();
        MultiDiscussionGroupSettingActivity nick = Screens.openNext(detail);
        save(nick, "Ali");
        Services.waitFor(nick::isFinishing);
        // action=4 carries Alice's nickname in the group.
        assertEquals("action=4&uid=" + mMe + "&name=Ali", bob.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        shadowOf(detail).receiveResult(nickIntent, Activity.RESULT_OK, null);

        TextView myNick = (TextView) detail.findViewById(R.id.group_nick_name);
        Services.waitFor(() -> "Reading circle".contentEquals(name.getText()) && "Ali".contentEquals(myNick.getText()));
        IDiscussDao dao = DaggerApplication.getAppComponent().getDiscussDao();
        assertEquals("Reading circle", dao.queryDiscussGroupById(String.valueOf(gid)).getName());
        // Both edits reach the local store: the group's name and Alice's nickname as a member.
        assertEquals("Ali", dao.queryDiscussMemberNick(String.valueOf(gid), String.valueOf(mMe)));
    }

    @Test
    public void groupChatReachesEveryMemberAndWaitsForTheOfflineOne() throws Exception {
        long gid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        Peer bob = Peer.connect(app.server, mBob);
        Peer carol = Peer.connect(app.server, mCarol);
        // Bob sends before Alice's app starts; Carol's copy shows the server has taken it, and
        // Alice's store must still get it after she starts.
        bob.send(groupText(gid, "while you were away"));
        carol.next(ITMessage.MessageType.TEXT.getValue());

        MainActivity main = startMain(gid);
        Services.waitFor(() -> messagesTo(gid) == 1);

        ChatActivity chat = openChat(main, "Book club");
        ((EditText) chat.findViewById(R.id.sendMessage)).setText("hi all");
        chat.findViewById(R.id.send_btn).performClick();
        layout(chat);
        assertEquals("hi all", bob.next(ITMessage.MessageType.TEXT.getValue()).getContent());
        // Both members who are online get the text.
        assertEquals("hi all", carol.next(ITMessage.MessageType.TEXT.getValue()).getContent());
    }

    /** Ticks the people in the picker's list and presses its complete button. */
    private static void pick(SelectDiscussionGroupMemberActivity picker, String... names) throws Exception {
        for (String name : names) {
            // Waits until the name is laid out in the picker before ticking it.
            Services.waitFor(() -> Views.withText(layout(picker), name) != null);
            // Rows are looked up under the index layout's first child, and the row's select view
            // is clicked.
            row(((ViewGroup) picker.findViewById(R.id.index_layout)).getChildAt(0), name).findViewById(R.id.select).performClick();
        }
        picker.findViewById(R.id.complete).performClick();
        // Completing the choice closes the picker.
        Services.waitFor(picker::isFinishing);
    }

    @Test
    public void managerInvitesAndRemovesMembersSavedAndPushed() throws Exception {
        // Alice creates this group, so her grid shows both extra cells: two members plus two gives
        // 4.
        long gid = app.server.createGroup("Book club", mMe, Arrays.asList(mBob));
        Peer bob = Peer.connect(app.server, mBob);
        Peer carol = Peer.connect(app.server, mCarol);
        DiscussionGroupDetailActivity detail = openDetail(startMain(gid), "Book club");
        GridView grid = (GridView) detail.findViewById(R.id.discussionGroupMembersGridView);
        Services.waitFor(() -> grid.getAdapter().getCount() == 4);
        IDiscussDao dao = DaggerApplication.getAppComponent().getDiscussDao();

        layout(detail);
        // Cell 2 follows the two members' cells, so it is the invite cell.
        grid.getChildAt(2).findViewById(R.id.avatar_iv).performClick();
        Intent invite = shadowOf(detail).peekNextStartedActivity();
        pick(Screens.<SelectDiscussionGroupMemberActivity>openNext(detail), "Carol");
        String joined = "action=1&uid=" + mCarol + "&name=Carol";
        assertEquals(joined, carol.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        // Every member, the newcomer included, gets action=1 with Carol's uid and name.
        assertEquals(joined, bob.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        shadowOf(detail).receiveResult(invite, Activity.RESULT_OK, null);
        // Three members plus the two extra cells make 5.
        Services.waitFor(() -> grid.getAdapter().getCount() == 5);

        layout(detail);
        // With three members the invite cell sits at 3 and the remove cell at 4.
        grid.getChildAt(4).findViewById(R.id.avatar_iv).performClick();
        Intent tick = shadowOf(detail).peekNextStartedActivity();
        // In the remove picker, ticking Bob removes him from the group.
        pick(Screens.<SelectDiscussionGroupMemberActivity>openNext(detail), "Bob");
        String removed = "action=6&uid=" + mBob + "&name=Bob";
        assertEquals(removed, bob.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        // Bob himself and the remaining member Carol both get action=6.
        assertEquals(removed, carol.next(ITMessage.MessageType.DISCUSS.getValue()).getContent());
        shadowOf(detail).receiveResult(tick, Activity.RESULT_OK, null);
        Services.waitFor(() -> grid.getAdapter().getCount() == 4);
        // Two stored members remain, Alice and Carol, shown in 4 cells.
        assertEquals(2, dao.queryDiscussMembersById(String.valueOf(gid)).size());
    }

    @Test
    public void createAGroupNamedFromTheNicknamesCutTo32() throws Exception {
        // A long nickname pushes the joined group name past 32 characters.
        long dan = app.server.register("86", "13800000004", "secret4", "Daniel Longfellow-Hartington");
        app.server.befriend(mMe, dan);
        Peer bob = Peer.connect(app.server, mBob);
        GroupListActivity groups = openGroupList(startMain());
        // The add-group menu item opens the member picker.
        shadowOf(groups).clickMenuItem(R.id.add_group);
        SelectDiscussionGroupMemberActivity picker = Screens.openNext(groups);
        pick(picker, "Bob", "Carol", "Daniel Longfellow-Hartington");
        // Completing the picker opens the new chat, whose intent carries the new group's gid.
        String gid = Screens.openNext(picker).getIntent().getStringExtra("gid");

        // The default name joins the members' nicknames with commas, creator first, and keeps the
        // first 32 characters: "Alice,Bob,Carol," takes 16 and "Daniel Longfello" the other 16.
        String name = "Alice,Bob,Carol,Daniel Longfellow-Hartington".substring(0, 32);
        assertEquals(name, DaggerApplication.getAppComponent().getDiscussDao().queryDiscussGroupById(gid).getName());
        Message join = bob.next(ITMessage.MessageType.DISCUSS.getValue());
        assertEquals(gid, join.getTo());
        // Bob gets a join message addressed to the new group.
        assertEquals("action=1&uid=" + mBob + "&name=Bob", join.getContent());
        // The group list then shows the cut name.
        Services.waitFor(() -> Views.withText(layout(groups), name) != null);
    }
}
