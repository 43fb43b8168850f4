/*
 * Robolectric tests that reach the live community the way a user does: splash screen, then main
 * screen, then its drawer. They then work the room list, a room's detail, its chat and its members
 * page against the AppRule test server. Robolectric only records the screens an activity starts,
 * so each test builds the next activity from the intent the previous one left. Peers connected to
 * the server stand in for other followers and read what the server pushes them. openRoomList signs
 * in as Ann and returns the room list, which every test starts from.
 */
package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.PageListView;
import com.dallenor.core.entity.MessageEntity;
import com.dallenor.core.entity.group.LiveRoomEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITGroupManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live community's jobs, each from the app's start, signed in: the room list reached from
 * the main screen's drawer, a room's detail (follow, chat, quit) and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCommunityJobsTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void roomListGroupsByCountryAndFollows() throws Exception {
        long tokyo = app.server.createLiveRoom("Tokyo live", "Japan");
        app.server.createLiveRoom("Beijing live", "China");
        ExpandableListView list = openRoomList();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Japan", adapter.getGroup(0));
        assertEquals("China", adapter.getGroup(1));
        // the user's own region (area 86) is expanded
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        // Once Japan is expanded, the list's visible child 0 is the Japan header and child 1 is
        // its only room, Tokyo.
        list.expandGroup(0);
        AppRule.idle(100);
        View follow = list.getChildAt(1).findViewById(R.id.status_btn);
        assertTrue(follow.isEnabled());
        follow.performClick();
        // The follow goes out as a request, so the test waits for the button to be disabled rather
        // than checking at once.
        AppRule.waitFor(() -> !follow.isEnabled());
        assertEquals(LiveRoomEntity.STATUS_FOLLOWED,
                ITGroupManager.instance().getGroupByGid(String.valueOf(tokyo)).status);

        // Flat position 1 is the Tokyo row, so the detail intent must carry Tokyo's gid.
        Intent detail = clickRoom(list, 1);
        assertEquals(LiveCommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(tokyo), detail.getStringExtra("gid"));
    }

    @Test
    public void roomDetailFollowChatAndQuit() throws Exception {
        long gid = app.server.createLiveRoom("Beijing live", "China");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        // Bob follows before Ann opens the room, so the member grid starts with one member.
        app.server.followLiveRoom(bob, gid);
        ExpandableListView list = openRoomList();
        Intent intent = clickRoom(list, 1);
        LiveCommunityDetailActivity detail = Robolectric.buildActivity(LiveCommunityDetailActivity.class, intent)
                .setup().get();
        GridView members = (GridView) detail.findViewById(R.id.grid_view);
        TextView name = (TextView) detail.findViewById(R.id.name);
        // the room and its members come by two requests
        AppRule.waitFor(() -> members.getCount() == 1 && name.getText().length() > 0);
        assertEquals("Beijing live", name.getText().toString());
        assertEquals(1, ITGroupManager.instance().getGroupByGid(String.valueOf(gid)).total);
        // Called before the follow so that this device's push connection is signed in for the rest
        // of the test.
        startPush();
        Peer bobPhone = Peer.connect(app.server, bob);

        // follow: the fab turns into the way to the room's chat, quit shows, the counts come as a push
        detail.findViewById(R.id.fab).performClick();
        AppRule.waitFor(() -> members.getCount() == 2);
        assertTrue(quit(detail).isVisible());
        // Both followers are connected when Ann follows, so the notice Bob reads second reports
        // total=2 and online=2.
        bobPhone.next(22); // of his own follow, kept until he signed in
        assertEquals("gid=" + gid + "&total=2&online=2", bobPhone.next(22).getContent());
        // Once followed, the same fab opens the room's chat instead of following again.
        detail.findViewById(R.id.fab).performClick();
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        // chat in the room: the other follower gets the message, and his reaches the chat
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.sendMessage)).setText("hello room");
        chat.findViewById(R.id.send_btn).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // The first row after the header views is the message just sent, and SUCCESS means the
        // server accepted it.
        AppRule.waitFor(() -> ((MessageEntity) messages.getItemAtPosition(messages.getHeaderViewsCount())).getMessage().status == ITMessage.Status.SUCCESS);
        // Bob's copy is addressed to the room's gid, not to him.
        Message sent = bobPhone.next(4);
        assertEquals(String.valueOf(gid), sent.getTo());
        assertTrue(sent.getContent().contains("hello room"));
        // Bob sends the message back with msgId one higher and himself as the sender, so the chat
        // takes it as a new incoming row and counts two.
        bobPhone.send(sent.toBuilder().setMsgId(sent.getMsgId() + 1).setFrom(String.valueOf(bob)).build());
        AppRule.waitFor(() -> messages.getCount() - messages.getHeaderViewsCount() == 2);
        String room = String.valueOf(gid);
        long carl = app.server.register("86", "13800000003", "secret3", "Carl");
        app.server.followLiveRoom(carl, gid);
        // Carl follows on the server while the screen does nothing, so the total of 3 has to reach
        // ITGroupManager by itself.
        AppRule.waitFor(() -> ITGroupManager.instance().getGroupByGid(room).total == 3);

        // quit from the room's detail, opened from the chat: both close
        chat.findViewById(R.id.option).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        LiveCommunityDetailActivity again = Robolectric.buildActivity(LiveCommunityDetailActivity.class, detailIntent)
                .setup().get();
        AppRule.waitFor(() -> quit(again).isVisible());
        // Quitting finishes the detail with RESULT_OK. Robolectric does not hand results back, so
        // receiveResult delivers it to the chat, which finishes on it.
        shadowOf(again).clickMenuItem(R.id.quit);
        AppRule.waitFor(() -> again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        shadowOf(chat).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
        assertEquals(LiveRoomEntity.STATUS_UNFOLLOWED, ITGroupManager.instance().getGroupByGid(room).status);
        bobPhone.next(22); // Carl's follow
        // After Ann quits, the total is Bob and Carl (2), and only Bob is connected (online 1).
        assertEquals("gid=" + gid + "&total=2&online=1", bobPhone.next(22).getContent());
    }

    @Test
    public void membersPageRefreshAndOpenAContact() throws Exception {
        long gid = app.server.createLiveRoom("Beijing live", "China");
        long first = 0;
        // Registers 25 fans with numbers 13900010000 to 13900010024, and keeps the uid of Fan0 in
        // first.
        for (int i = 0; i < 25; i++) {
            long fan = app.server.register("86", "139000" + (10000 + i), "secret", "Fan" + i);
            app.server.followLiveRoom(fan, gid);
            first = i == 0 ? fan : first;
        }
        ExpandableListView list = openRoomList();
        LiveCommunityDetailActivity detail = Robolectric.buildActivity(LiveCommunityDetailActivity.class,
                clickRoom(list, 1)).setup().get();
        detail.findViewById(R.id.all_members).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        LiveCommunityMembersActivity activity = Robolectric.buildActivity(LiveCommunityMembersActivity.class, intent)
                .setup().get();
        PageListView members = (PageListView) activity.findViewById(R.id.list_view);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
        // The first page holds 20 members, and footer views are not counted.
        waitForRows(members, refresh, 20);

        // scrolling stops at the last row: the next page comes
        members.setSelection(19);
        AppRule.idle(100);
        members.onScrollStateChanged(members, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(members, refresh, 25);

        // a pull at the top loads page 1 again
        members.setSelection(0);
        AppRule.idle(100);
        // A hand-made drag from y=10 down to 600 in 20 moves of 30 px, made while the list is at
        // its top, is the pull the layout turns into a refresh.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric runs the spinner's animation but not View.onAnimationEnd, on which the
        // layout calls its refresh listener
        AppRule.idle(300);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever child of the layout is not the list.
        animationEnd.invoke(refresh.getChildAt(refresh.getChildAt(0) == members ? 1 : 0));
        // The refresh loads page 1 again, so the count drops from 25 back to 20.
        waitForRows(members, refresh, 20);

        // Row 0 after the refresh is the first fan registered, and his uid goes out as the userId
        // extra.
        members.performItemClick(members.getChildAt(0), 0, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(first), intent.getStringExtra("userId"));
    }

    /** Robolectric draws no frames: the view is drawn until the condition holds, so that its animations run. */
    private static void drawUntil(View view, Callable<Boolean> condition) throws Exception {
        // The canvas matches the view's size, and each poll draws one frame before the condition
        // is checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        AppRule.waitFor(() -> {
            view.draw(canvas);
            return condition.call();
        });
    }

    /**
     * The quit item lives in the toolbar's menu and is tested for visibility, which depends on
     * whether the room is followed.
     */
    private static MenuItem quit(Activity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.quit);
    }

    private static void waitForRows(ListView list, SwipeRefreshLayout refresh, int rows) throws Exception {
        // Waiting for the refresh to end as well keeps a count taken mid-load from passing.
        AppRule.waitFor(() -> !refresh.isRefreshing() && list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
    }

    /** Runs the push service the main screen started, as the system would, and waits until it is signed in. */
    private void startPush() throws Exception {
        Intent service;
        // Skips the started services that are not PushService until it reaches the PushService
        // intent.
        while (!(service = shadowOf(AppRule.app()).getNextStartedService()).getComponent().getClassName()
                .equals(PushService.class.getName())) {
            // other services the main screen started
        }
        // Robolectric records a started service without running it, so the service is created and
        // given a start command here.
        Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
        AppRule.waitFor(() -> DaggerApplication.getPushComponent().getAuthManager().getStatus() == IAuthManager.Status.AuthSuccess);
    }

    /** Signs in, starts the app at its splash screen and opens the room list from the main screen's drawer. */
    private ExpandableListView openRoomList() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Ann");
        Accounts.signIn("86", "13800000001", "secret1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = nextStarted(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The menu key is what opens the main screen's drawer.
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        RecyclerView drawer = (RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        View parent = drawer;
        // Walks up from the drawer's RecyclerView to the DrawerLayout that holds it, since only
        // that layout can say whether the drawer is open.
        while (!(parent instanceof DrawerLayout)) {
            parent = (View) parent.getParent();
        }
        DrawerLayout drawerLayout = (DrawerLayout) parent;
        drawUntil(main.getWindow().getDecorView(), () -> drawerLayout.isDrawerOpen(Gravity.START));
        ArrayList<View> found = new ArrayList<>();
        drawer.findViewsWithText(found, main.getString(R.string.title_live_community), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText returns the text view, and its parent is the row's item view that the
        // RecyclerView has a holder for.
        drawer.getChildViewHolder((View) found.get(0).getParent()).itemView.performClick();
        intent = nextStarted(main);
        assertEquals(LiveCommunityActivity.class.getName(), intent.getComponent().getClassName());

        LiveCommunityActivity activity = Robolectric.buildActivity(LiveCommunityActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        // The rooms come from the server, so the list is returned only once it has at least one
        // group.
        AppRule.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    /**
     * The flat position is used both as the visible child index and as the list position, so it
     * holds only while the list is not scrolled. The started intent is read from the activity that
     * owns the list.
     */
    private static Intent clickRoom(ExpandableListView list, int flatPosition) {
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, 0);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // Waits with peek so that nothing is consumed until an intent has been recorded, then
        // takes it.
        AppRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
