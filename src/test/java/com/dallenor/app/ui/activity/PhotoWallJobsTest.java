/*
 * End-to-end Robolectric tests of the photo wall. Each test drives the app from its splash screen,
 * signed in as the first of two accounts registered on the test server in signIn. The second
 * account owns photos and receives like and comment notices through a Peer connection. The tests
 * cover paging and filtering tabs, uploading with a refused post and a retry, commenting, liking,
 * reporting, deleting, the trend cover, unread photo messages and map markers. The helpers find
 * the shown tab's list through the pager's fragment tag, count rows net of headers and footers,
 * scroll rows into view before reading them, and fire a refresh through SwipeRefreshLayout's
 * private listener. They also run the services the app started, hand activity results back, and
 * serve a one-photo MediaStore gallery. Loading is asynchronous, so most checks poll through
 * AppRule.waitFor.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallenor.app.ui.fragment.PhotoWallFragment;
import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.PageListView;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.common.IntentConstant;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.allow;
import static testsupport.Screens.next;
import static testsupport.Screens.openNext;

/**
 * The photo wall's jobs, each from the app's start, signed in, against the stand-in
 * server; a second account owns the photos another user's acts reach.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallJobsTest {

    /**
     * Value passed to Peer.next to await the notice a photo's owner gets for a like or comment.
     * Its content then starts with type=2 or type=1 followed by this account's uid.
     */
    private static final int PHOTO_NOTIFY = 24;

    @Rule
    public AppRule app = new AppRule();

    /**
     * mMe is the account signed in on the device; mPeer owns the photos that mMe acts on.
     */
    private long mMe, mPeer;

    @Before
    public void signIn() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Me");
        mPeer = app.server.register("86", "13800000002", "secret2", "Peer");
        // The sign-in keeps a token, which startMain's splash relies on.
        Accounts.signIn("86", "13800000001", "secret1");
    }

    @Test
    public void browseTheWall() throws Exception {
        // Thirteen photos in all, with "food" the newest: more than the ten rows the first page
        // shows, so reaching them all needs a second page.
        for (int i = 0; i < 12; i++) {
            app.server.postPhoto(mPeer, 6, "scenery " + i, null);
        }
        app.server.postPhoto(mPeer, 7, "food", null);
        MainActivity main = openWall();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Scenery", tabs.getTabAt(1).getText());
        waitForRows(main, 10);
        assertEquals("food", description(shownList(main), 0));

        // scrolled to the end: the next page (scrolled again, as a person would, while the
        // list is still busy with the first page)
        PageListView list = shownList(main);
        // Each pass reselects row 9 and reports an idle scroll state. A scroll sent while the
        // first page is still busy may not load more, so the loop repeats until 13 rows are
        // listed.
        AppRule.waitFor(() -> {
            list.setSelection(9);
            AppRule.idle(100);
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppRule.idle(300);
            return count(list, 13).call();
        });
        // The oldest photo, "scenery 0", ends up last, at index 12.
        assertEquals("scenery 0", description(list, 12));

        app.server.postPhoto(mPeer, 7, "new food", null);
        // Refresh after a new post: "new food" must top the first page.
        pullToRefresh(main);
        waitForRows(main, 10);
        assertEquals("new food", description(shownList(main), 0));

        // another tab; the filter "most liked" puts the photo liked here first
        tabs.getTabAt(1).select();
        AppRule.idle(100);
        waitForRows(main, 10);
        // The Scenery tab lists its newest photo first, "scenery 11", so row 2 is "scenery 9".
        // That is the one liked, and the popular filter must then put it first.
        assertEquals("scenery 11", description(shownList(main), 0));
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            row(shownList(main), 2).findViewById(R.id.post_like).performClick();
            // Waiting for the owner's notice ensures the like reached the server before the filter
            // reloads.
            owner.next(PHOTO_NOTIFY);
        }
        toolbar(main).getMenu().performIdentifierAction(R.id.filter_popular, 0);
        AppRule.waitFor(() -> "scenery 9".equals(description(shownList(main), 0)));

        // signed in elsewhere: the server refuses this device, the wall shows what the DB kept
        app.server.signIn(mMe);
        // After the server signs the account in elsewhere, a fresh MainActivity opened on tab
        // index 3 must still show ten rows with "new food" first, read from the local database.
        Intent restart = new Intent(AppRule.app(), MainActivity.class).putExtra(IntentConstant.CURRENT_TAB_INDEX, 3);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitForRows(again, 10);
        assertEquals("new food", description(shownList(again), 0));
    }

    @Test
    public void uploadAPhoto() throws Exception {
        MainActivity main = openWall();
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = openNext(main);
        trend.findViewById(R.id.photo_menu).performClick();
        // The picked photo goes to EditImageActivity. Its save result returns to the trend screen,
        // which then opens the upload screen.
        pickFromGallery(trend);
        EditImageActivity edit = openNext(trend);
        edit.findViewById(R.id.save_btn).performClick();
        returnResult(edit, trend);

        UpLoadPhotoActivity upload = openNext(trend);
        upload.findViewById(R.id.update).performClick();
        // With no tag chosen, the no_tag toast shows. Selecting spinner position 2 passes that
        // check, so the empty description fails next.
        assertEquals(upload.getString(R.string.no_tag), ShadowToast.getTextOfLatestToast());
        ((Spinner) upload.findViewById(R.id.spinner)).setSelection(2);
        upload.findViewById(R.id.update).performClick();
        assertEquals(upload.getString(R.string.desc_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.edit_text)).setText("my lunch");
        // signed in on another device meanwhile: the server refuses the post
        app.server.signIn(mMe);
        // The account is now signed in elsewhere. The screen still finishes, and the refused post
        // is left to the upload service.
        upload.findViewById(R.id.update).performClick();
        AppRule.waitFor(upload::isFinishing);
        returnResult(upload, trend);
        RecyclerView trendList = (RecyclerView) trend.findViewById(R.id.listView);
        // The row first shows its uploading mark. Running the upload service then gets the
        // refusal, and the row switches to re_upload.
        waitForStatus(trendList, "my lunch", R.id.upload_status);
        runService(ITService.class, ITActions.ACTION_UPLOAD_PHOTO);
        waitForStatus(trendList, "my lunch", R.id.re_upload);

        // Signed in again, tapping re_upload queues the photo anew. After the service runs, mark 0
        // means neither mark shows, so the upload is done.
        Accounts.signIn("86", "13800000001", "secret1");
        trendRow(trendList, "my lunch").findViewById(R.id.re_upload).performClick();
        waitForStatus(trendList, "my lunch", R.id.upload_status);
        runService(ITService.class, ITActions.ACTION_UPLOAD_PHOTO);
        waitForStatus(trendList, "my lunch", 0);

        // on the wall, under its tag
        trend.finish();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).select();
        // The idle lets the selected tab's fragment attach before the refresh looks up its list.
        AppRule.idle(100);
        pullToRefresh(main);
        assertEquals("my lunch", description(shownList(main), 0));
    }

    @Test
    public void commentOnAPhoto() throws Exception {
        app.server.postPhoto(mPeer, 6, "sunset", null);
        MainActivity main = openWall();
        waitForRows(main, 1);
        row(shownList(main), 0).findViewById(R.id.post_comment).performClick();
        PhotoCommentActivity comments = openNext(main);
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        View guide = comments.findViewById(R.id.guidePhotoComment);
        // The guide overlay shows on this screen's first open.
        AppRule.waitFor(() -> guide.getVisibility() == View.VISIBLE);

        EditText content = (EditText) comments.findViewById(R.id.content);
        content.setText("nice");
        // The smiley panel opens and its first smiley is appended. The text is read back
        // afterwards, so the expected comment includes the smiley exactly as the field holds it.
        comments.findViewById(R.id.face_status).performClick();
        AppRule.idle(50);
        GridView smileys = (GridView) comments.findViewById(R.id.face).findViewById(R.id.gridview);
        smileys.performItemClick(smileys.getChildAt(0), 0, 0);
        String text = content.getText().toString();
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            comments.findViewById(R.id.send_btn).performClick();
            // The owner's notice starts with type=1 and this account's uid.
            assertTrue(owner.next(PHOTO_NOTIFY).getContent().startsWith("type=1&uid=" + mMe));
        }
        AppRule.waitFor(count(list, 1));
        assertEquals(text, ((PhotoCommentEntity) list.getItemAtPosition(0)).getContent());
        // The wall row's comment count follows the posted comment to 1.
        assertEquals("1", ((TextView) row(shownList(main), 0).findViewById(R.id.comment_count)).getText().toString());

        // listed by the server when the screen opens again; a post the server refuses is not shown
        comments.finish();
        // Reopening loads the comments from the server, so the earlier comment must be listed
        // again.
        row(shownList(main), 0).findViewById(R.id.post_comment).performClick();
        comments = openNext(main);
        list = (ListView) comments.findViewById(R.id.list_view);
        AppRule.waitFor(count(list, 1));
        assertEquals(text, ((PhotoCommentEntity) list.getItemAtPosition(0)).getContent());
        app.server.signIn(mMe);
        ((EditText) comments.findViewById(R.id.content)).setText("again");
        comments.findViewById(R.id.send_btn).performClick();
        // The refused post shows "post failed". The list and the wall's count both stay at 1.
        AppRule.waitFor(() -> "post failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(count(list, 1).call());
        assertEquals("1", ((TextView) row(shownList(main), 0).findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void likeAPhotoAndSeeWhoLiked() throws Exception {
        app.server.postPhoto(mPeer, 6, "sunset", null);
        MainActivity main = openWall();
        waitForRows(main, 1);
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            row(shownList(main), 0).findViewById(R.id.post_like).performClick();
            // The owner's notice for a like starts with type=2 and this account's uid.
            assertTrue(owner.next(PHOTO_NOTIFY).getContent().startsWith("type=2&uid=" + mMe));
        }
        // the server's count and mark; a second tap counts nothing
        pullToRefresh(main);
        // After refresh, the row shows the server's count of 1 with its like mark selected. A
        // second tap only gives the like_picture_already toast.
        View wallRow = row(shownList(main), 0);
        assertEquals("1", ((TextView) wallRow.findViewById(R.id.like_count)).getText().toString());
        assertTrue(wallRow.findViewById(R.id.like).isSelected());
        wallRow.findViewById(R.id.post_like).performClick();
        assertEquals(main.getString(R.string.like_picture_already), ShadowToast.getTextOfLatestToast());

        // Tapping the like mark opens the voter list, whose single voter is this account. Tapping
        // that voter opens its contact details.
        wallRow.findViewById(R.id.like).performClick();
        PhotoVoteActivity votes = openNext(main);
        ListView voters = (ListView) votes.findViewById(R.id.list_view);
        AppRule.waitFor(count(voters, 1));
        assertEquals(String.valueOf(mMe), ((PhotoVoteEntity) voters.getItemAtPosition(0)).getUid());
        voters.performItemClick(row(voters, 0), 0, 0);
        assertEquals(String.valueOf(mMe), opened(votes, ContactDetailsActivity.class).getStringExtra("userId"));
    }

    @Test
    public void deleteOwnPhotoAndReportAnothersOnce() throws Exception {
        // "mine" is posted last, so it is row 0 and "theirs" is row 1.
        app.server.postPhoto(mPeer, 6, "theirs", null);
        app.server.postPhoto(mMe, 6, "mine", null);
        MainActivity main = openWall();
        waitForRows(main, 2);
        // the owners are looked up one after another
        AppRule.waitFor(() -> ((PhotoWallDetailEntity) shownList(main).getItemAtPosition(1)).getUser() != null);
        row(shownList(main), 1).findViewById(R.id.operation).performClick();
        confirm(main, R.string.report_sure);
        AppRule.waitFor(() -> main.getString(R.string.report_picture_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second report of the same photo gives already_reported instead of success.
        row(shownList(main), 1).findViewById(R.id.operation).performClick();
        confirm(main, R.string.report_sure);
        AppRule.waitFor(() -> main.getString(R.string.already_reported).equals(ShadowToast.getTextOfLatestToast()));

        // Row 0 is this account's own photo, so its operation asks to delete. The refresh after
        // the deletion confirms that the server dropped it too.
        row(shownList(main), 0).findViewById(R.id.operation).performClick();
        confirm(main, R.string.delete);
        waitForRows(main, 1);
        pullToRefresh(main);
        waitForRows(main, 1);
        assertEquals("theirs", description(shownList(main), 0));
    }

    @Test
    public void ownTrendWithItsCover() throws Exception {
        app.server.postPhoto(mMe, 6, "first", null);
        app.server.postPhoto(mMe, 7, "second", null);
        MainActivity main = openWall();
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = openNext(main);
        RecyclerView list = (RecyclerView) trend.findViewById(R.id.listView);
        AppRule.waitFor(() -> trendRow(list, "first") != null && trendRow(list, "second") != null);

        // The cover tap runs the gallery pick. The new cover is then polled through getCover until
        // the URL is non-empty.
        trend.findViewById(R.id.cover).performClick();
        pickFromGallery(trend);
        // Starting from "" lets the poll test isEmpty until onSuccess stores a URL.
        String[] cover = {""};
        AppRule.waitFor(() -> {
            DaggerApplication.getAppComponent().getPhotoWallLogic().getCover(String.valueOf(mMe),
                    new SimpleLogicCallBack<String>() {
                        @Override
                        public void onSuccess(String url) {
                            cover[0] = url;
                        }
                    });
            AppRule.idle(100);
            return !cover[0].isEmpty();
        });
        // The stored cover URL must actually be served, with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(cover[0]).openConnection()).getResponseCode());
    }

    @Test
    public void unreadPhotoMessages() throws Exception {
        String pid = app.server.postPhoto(mMe, 6, "mine", null);
        MainActivity main = openWall();
        // A null action runs the first PushService start found, whatever its action, so the push
        // connection is up before the server acts.
        runService(PushService.class, null);
        app.server.comment(mPeer, pid, "lovely");
        app.server.like(mPeer, pid);
        IPushLogic push = DaggerApplication.getAppComponent().getPushLogic();
        // One comment and one like make two unread photo notices.
        AppRule.waitFor(() -> push.getPhotoNotifyCount() == 2);
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = openNext(main);
        View header = trend.findViewById(R.id.unread);
        AppRule.waitFor(() -> header.isShown());
        // The header's text is photo_unread_msg formatted with the count, 2.
        assertEquals(trend.getString(R.string.photo_unread_msg, 2),
                ((TextView) trend.findViewById(R.id.unread_count)).getText().toString());
        header.performClick();

        UnreadPhotoActivity unread = openNext(trend);
        ListView messages = (ListView) unread.findViewById(R.id.list_view);
        AppRule.waitFor(count(messages, 2));
        // The vote is listed first and the "lovely" comment second. Opening this screen resets the
        // push count to 0.
        assertEquals(UnreadPhotoMsgEntity.TYPE_VOTE, ((UnreadPhotoMsgEntity) messages.getItemAtPosition(0)).getType());
        assertEquals("lovely", ((UnreadPhotoMsgEntity) messages.getItemAtPosition(1)).getContent());
        assertEquals(0, push.getPhotoNotifyCount());
        messages.performItemClick(row(messages, 0), 0, 0);
        // Tapping the vote row opens PhotoVoteActivity for that photo's pid.
        assertEquals(pid, opened(unread, PhotoVoteActivity.class).getStringExtra("pid"));
    }

    @Test
    public void photosOnTheMap() throws Exception {
        // the shipped ini's last location, and a place about 100 km north
        double lat = 22.3193, lng = 114.1694, north = 23.2193;
        // Each photo is tied to a place the server adds, so the map search can find it.
        app.server.postPhoto(mPeer, 6, "harbour", app.server.addPlace(lat, lng));
        app.server.postPhoto(mPeer, 7, "peak", app.server.addPlace(north, lng));
        MainActivity main = openWall();
        toolbar(main).getMenu().performIdentifierAction(R.id.location, 0);
        PhotoMapsActivity maps = openNext(main);
        // the location prompt of a first open, answered "allow"
        AppRule.waitFor(() -> shadowOf(maps).getLastRequestedPermission() != null);
        // allow answers the location prompt; the first permission it asked for must be fine
        // location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, allow(maps).requestedPermissions[0]);
        View map = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();

        // the place at the centre: its marker, its window, the owner's trend from the window
        AppRule.waitFor(() -> tapCentre(map));
        View window = map.findViewById(R.id.description);
        assertEquals("harbour", ((TextView) window).getText().toString());
        // The description text itself is not clickable, so the loop climbs to the nearest
        // clickable ancestor, the window that takes the tap.
        while (!window.isClickable()) {
            window = (View) window.getParent();
        }
        window.performClick();
        assertEquals(String.valueOf(mPeer), opened(maps, UserTrendActivity.class).getStringExtra("userId"));

        // dragged down by 100 km: a new search finds the place now at the centre. One tap only,
        // as a tap on the bare map searches there itself.
        float density = maps.getResources().getDisplayMetrics().density;
        // drag is the screen distance between the two latitudes at zoom 15. Because north has the
        // smaller y, drag is positive, and moving the finger down by it brings north to the
        // centre. For 0.9° near 22.8° at density 1, it comes to roughly 22,700 pixels.
        float drag = (float) (mercatorY(lat, density) - mercatorY(north, density));
        // DOWN, MOVE and UP at the same x form one downward drag of drag pixels.
        touch(map, MotionEvent.ACTION_DOWN, 0);
        touch(map, MotionEvent.ACTION_MOVE, drag);
        touch(map, MotionEvent.ACTION_UP, drag);
        // The long idle lets the camera settle and the new search return.
        AppRule.idle(2000);
        // A single tap is made, because a tap on the bare map starts a search there.
        assertTrue(tapCentre(map));
        assertEquals("peak", ((TextView) map.findViewById(R.id.description)).getText().toString());
    }

    // ---- the app's start and its screens

    /** The app's start, signed in: the splash signs in with the kept token and opens the main screen. */
    private static MainActivity startMain() throws Exception {
        // The splash signs in with the kept token and opens MainActivity, which openNext returns.
        return openNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The photo wall, as the drawer's first entry opens it. */
    private static MainActivity openWall() throws Exception {
        MainActivity main = startMain();
        RecyclerView drawer = (RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // The drawer's first row opens the photo wall. The idle lets its fragment attach.
        drawer.getChildAt(0).performClick();
        AppRule.idle(100);
        return main;
    }

    /** The next screen the activity opened, which must be of that class. */
    private static Intent opened(Activity from, Class<? extends Activity> type) throws Exception {
        // next takes the activity's next started intent, and the test asserts it targets that
        // class.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result of a finished activity back to the one that asked for it. */
    private static void returnResult(Activity finished, Activity to) {
        // Only a finished activity has a final result to hand back.
        assertTrue(finished.isFinishing());
        // The finished activity's own intent serves as the request being answered, along with its
        // result code and data.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Runs a service the app started, as the system would (other starts are passed over). */
    private static void runService(Class<? extends Service> type, String action) {
        Intent intent;
        // Started services are consumed in order. Those of another class, or whose action differs
        // when one is given, are passed over, and the assertion fails once none are left.
        do {
            intent = shadowOf(AppRule.app()).getNextStartedService();
            assertTrue("not started: " + type.getSimpleName(), intent != null);
        } while (!type.getName().equals(intent.getComponent().getClassName())
                || action != null && !action.equals(intent.getAction()));
        // The service runs as the system would start it: onCreate, then onStartCommand with no
        // flags and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static Toolbar toolbar(Activity activity) {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /** Answers OK in the dialog shown, which asks what the title says. */
    private static void confirm(Activity activity, int title) {
        // Only the latest dialog is checked, and it must be showing with the expected title before
        // OK is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        dialog.findViewById(R.id.alert_positive).performClick();
    }

    /** The photo picker the activity started: the user taps the gallery's photo, after the camera tile. */
    private static void pickFromGallery(Activity asker) throws Exception {
        // The photo file and provider must exist before the picker opens and queries the gallery.
        Gallery.holds(asker);
        PhotoSelectActivity select = openNext(asker);
        GridView grid = (GridView) select.findViewById(R.id.photo_gv);
        // Two children: the camera tile, then the single gallery photo.
        AppRule.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.photo).performClick();
        returnResult(select, asker);
    }

    /** The phone's gallery (MediaStore images): one JPEG taken earlier. */
    public static class Gallery extends ContentProvider {
        /**
         * sPath is static because Robolectric creates the provider instance itself; holds sets it
         * before registering.
         */
        private static String sPath;

        static void holds(Context context) throws IOException {
            File photo = new File(context.getExternalCacheDir(), "IMG_0001.jpg");
            OutputStream out = new FileOutputStream(photo);
            // A 40 × 30 bitmap is compressed as JPEG at quality 90, which gives the picker a real
            // image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            sPath = photo.getPath();
            // Registering under MediaStore.AUTHORITY routes MediaStore queries to this provider.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, projection or selection, returns the same single row
            // with id 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            cursor.addRow(new Object[]{1, sPath, "image/jpeg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * getType, insert, delete and update change nothing; they return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- the wall's lists

    /** The list of the tab shown. */
    private static PageListView shownList(MainActivity main) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this tag finds the fragment of the current tab.
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoWallFragment) {
                return (PageListView) fragment.getChildFragmentManager().findFragmentByTag("android:switcher:"
                        + R.id.view_pager + ":" + pager.getCurrentItem()).getView().findViewById(R.id.list_view);
            }
        }
        // Reached only when no PhotoWallFragment is attached.
        throw new AssertionError("no photo wall");
    }

    /** The list holds that many rows besides its loading footer. */
    private static Callable<Boolean> count(ListView list, int rows) {
        // Header and footer views count as adapter items. Ten photos plus a loading footer give an
        // adapter count of 11, which counts as 10 rows.
        return () -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == rows;
    }

    private static void waitForRows(MainActivity main, int rows) throws Exception {
        AppRule.waitFor(() -> count(shownList(main), rows).call());
    }

    /** The row shown at a position, after the pending layout. */
    private static View row(ListView list, int position) throws InterruptedException {
        // The first idle lets a pending layout finish; the second lets setSelection scroll. The
        // child index is relative to the first visible row: position 12 with row 8 first visible
        // is child 4.
        AppRule.idle(50);
        list.setSelection(position);
        AppRule.idle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String description(ListView list, int row) {
        Object item = list.getItemAtPosition(row);
        // Returns null for a footer, a header or any other non-photo item.
        return item instanceof PhotoWallDetailEntity ? ((PhotoWallDetailEntity) item).getDescription() : null;
    }

    /**
     * The tab shown pulled down and let go (what the swipe layout then calls); returns once the
     * first row is one the server sent anew.
     */
    private static void pullToRefresh(MainActivity main) throws Exception {
        ListView list = shownList(main);
        Object first = list.getItemAtPosition(0);
        // SwipeRefreshLayout's listener is private, so reflection fires onRefresh the way a
        // released pull would. The list's parent is taken to be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // Items are compared by identity, so a reloaded photo that looks the same still counts as
        // newly sent.
        AppRule.waitFor(() -> list.getItemAtPosition(0) instanceof PhotoWallDetailEntity
                && list.getItemAtPosition(0) != first);
    }

    // ---- the user trend

    /** The user trend row of the photo with that description, scrolled to; null while none shows. */
    private static View trendRow(RecyclerView list, String description) throws InterruptedException {
        // Each position is scrolled to so the RecyclerView binds it. The holder is null for
        // positions not laid out yet.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppRule.idle(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.description);
            if (text != null && description.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Waits until the row shows that upload mark (0: neither "uploading" nor "post again"). */
    private static void waitForStatus(RecyclerView list, String description, int mark) throws Exception {
        AppRule.waitFor(() -> {
            View row = trendRow(list, description);
            // Mark 0 requires both the uploading mark and the re_upload mark to be hidden. Any
            // other id requires that view to be shown.
            return row != null && (mark == 0 ? !row.findViewById(R.id.upload_status).isShown()
                    && !row.findViewById(R.id.re_upload).isShown() : row.findViewById(mark).isShown());
        });
    }

    // ---- the map stand-in's surface

    /** Screen y of a latitude on the map at zoom 15, the zoom the screen opens with. */
    private static double mercatorY(double lat, float density) {
        double sin = Math.sin(Math.toRadians(lat));
        // This is Web Mercator y in a world 256 × density × 2^15 pixels tall. At latitude 0, sin
        // is 0 and the log is 0, so y is half the world's height.
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * density * Math.pow(2, 15);
    }

    private static void touch(View map, int action, float dy) {
        long now = SystemClock.uptimeMillis();
        // Each touch sits at the centre x and a third of the height, moved down by dy.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 3f + dy, 0));
    }

    /** Taps just above the map's centre, where a marker at the camera's target stands; true if a window opened. */
    private static boolean tapCentre(View map) {
        // The tap lands 8 dp above the centre, where the marker's body sits. At density 2 that is
        // 16 pixels above.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 8 * map.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        View description = map.findViewById(R.id.description);
        // Returns true only if the description view exists and is shown, which means a marker's
        // window opened.
        return description != null && description.isShown();
    }
}
