package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import com.dallenor.core.common.push.component.service.PushService;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import java.io.IOException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import com.dallenor.core.component.view.pageview.PageRecyclerView;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import com.dallenor.app.ui.fragment.PhotoWallFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.component.view.pageview.PageListView;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.IntentConstant;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallJobsTest {

    private static final int PHOTO_NOTIFY = 24;

    @Rule
    public AppRule app = new AppRule();

    private long mMe, mPeer;

    @Before
    public void signIn() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Me");
        mPeer = app.server.register("86", "13800000002", "secret2", "Peer");
        Accounts.signIn("86", "13800000001", "secret1");
    }

    /** The app's start, signed in: the splash signs in with the kept token and opens the main screen. */
    private MainActivity startMain() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return next(splash, MainActivity.class);
    }

    /** The photo wall, as the drawer's first entry opens it. */
    private MainActivity openWall() throws Exception {
        MainActivity main = startMain();
        RecyclerView drawer = (RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        drawer.getChildAt(0).performClick();
        AppRule.idle(100);
        return main;
    }

    /** The list of the tab shown. */
    private static PageListView shownList(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoWallFragment) {
                return (PageListView) fragment.getChildFragmentManager().findFragmentByTag("android:switcher:"
                        + R.id.view_pager + ":" + pager.getCurrentItem()).getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no photo wall");
    }

    private static void waitForRows(final MainActivity main, final int rows) throws Exception {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownList(main).getAdapter().getCount() - 1 == rows;
            }
        });
    }

    /** The row shown at a position, after the pending layout. */
    static View row(ListView list, int position) throws InterruptedException {
        AppRule.idle(50);
        list.setSelection(position);
        AppRule.idle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** What the swipe layout calls when the list is pulled down and let go. */
    static void pullToRefresh(View list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    private static String description(ListView list, int row) {
        Object item = list.getItemAtPosition(row);
        return item instanceof PhotoWallDetailEntity ? ((PhotoWallDetailEntity) item).getDescription() : null;
    }

    /** The phone's gallery (MediaStore images): one JPEG taken earlier. */
    public static class Gallery extends ContentProvider {
        private static String sPath;

        static void holds(Context context) throws IOException {
            File photo = new File(context.getExternalCacheDir(), "IMG_0001.jpg");
            OutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            sPath = photo.getPath();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            cursor.addRow(new Object[]{1, sPath, "image/jpeg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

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

    @Test
    public void browseTheWall() throws Exception {
        for (int i = 0; i < 12; i++) {
            app.server.postPhoto(mPeer, 6, "scenery " + i, null);
        }
        app.server.postPhoto(mPeer, 7, "food", null);
        final MainActivity main = openWall();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Scenery", tabs.getTabAt(1).getText());
        waitForRows(main, 10);
        assertEquals("food", description(shownList(main), 0));

        PageListView list = shownList(main);
        list.setSelection(9);
        AppRule.idle(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(main, 13);
        assertEquals("scenery 0", description(list, 12));

        app.server.postPhoto(mPeer, 7, "new food", null);
        pullToRefresh(shownList(main));
        waitForRows(main, 10);
        assertEquals("new food", description(shownList(main), 0));

        tabs.getTabAt(1).select();
        AppRule.idle(100);
        waitForRows(main, 10);
        assertEquals("scenery 11", description(shownList(main), 0));

        PageListView scenery = shownList(main);
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            row(scenery, 2).findViewById(R.id.post_like).performClick();
            owner.next(PHOTO_NOTIFY);
        }
        Toolbar toolbar = (Toolbar) scenery.getRootView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.filter_popular, 0);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "scenery 9".equals(description(shownList(main), 0));
            }
        });

        // signed in elsewhere: the server refuses this device, the wall shows what the DB kept
        app.server.signIn(mMe);
        Intent restart = new Intent(app.app(), MainActivity.class).putExtra(IntentConstant.CURRENT_TAB_INDEX, 3);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitForRows(again, 10);
        assertEquals("new food", description(shownList(again), 0));
    }

    private static Toolbar toolbar(Activity activity) {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /**
     * The intent of the latest activity started of that class (or with that action), as the app
     * built it; earlier ones are passed over.
     */
    static Intent started(Activity from, String classOrAction) {
        Intent found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            if (classOrAction.equals(intent.getAction()) || intent.getComponent() != null
                    && classOrAction.equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        if (found == null) {
            throw new AssertionError("not started: " + classOrAction);
        }
        return found;
    }

    /** Builds the activity the given one started, from the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type.getName())).setup().get();
    }

    /** Hands the result of a finished activity back to the one that asked for it. */
    static void returnResult(Activity finished, Activity to) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @Test
    public void uploadAPhoto() throws Exception {
        MainActivity main = openWall();
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = next(main, UserTrendActivity.class);
        trend.findViewById(R.id.photo_menu).performClick();
        pickFromGallery(trend);

        EditImageActivity edit = next(trend, EditImageActivity.class);
        edit.findViewById(R.id.save_btn).performClick();
        returnResult(edit, trend);

        UpLoadPhotoActivity upload = next(trend, UpLoadPhotoActivity.class);
        Spinner tag = (Spinner) upload.findViewById(R.id.spinner);
        EditText description = (EditText) upload.findViewById(R.id.edit_text);
        upload.findViewById(R.id.update).performClick();
        assertEquals(upload.getString(R.string.no_tag), ShadowToast.getTextOfLatestToast());
        tag.setSelection(2);
        upload.findViewById(R.id.update).performClick();
        assertEquals(upload.getString(R.string.desc_empty), ShadowToast.getTextOfLatestToast());
        description.setText("my lunch");
        // signed in on another device meanwhile: the server refuses the post
        app.server.signIn(mMe);
        upload.findViewById(R.id.update).performClick();
        AppRule.waitFor(finished(upload));
        returnResult(upload, trend);
        final PageRecyclerView trendList = (PageRecyclerView) trend.findViewById(R.id.listView);
        waitForStatus(trendList, "my lunch", R.id.upload_status);
        runUploadService();
        waitForStatus(trendList, "my lunch", R.id.re_upload);

        Accounts.signIn("86", "13800000001", "secret1");
        trendRow(trendList, "my lunch").findViewById(R.id.re_upload).performClick();
        waitForStatus(trendList, "my lunch", R.id.upload_status);
        runUploadService();
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                View row = trendRow(trendList, "my lunch");
                return row != null && row.findViewById(R.id.upload_status).getVisibility() == View.GONE
                        && row.findViewById(R.id.re_upload).getVisibility() == View.GONE;
            }
        });

        // on the wall, under its tag, once refreshed
        trend.finish();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).select();
        AppRule.idle(100);
        pullToRefresh(shownList(main));
        waitForRows(main, 1);
        assertEquals("my lunch", description(shownList(main), 0));
    }

    @Test
    public void commentOnAPhoto() throws Exception {
        app.server.postPhoto(mPeer, 6, "sunset", null);
        MainActivity main = openWall();
        waitForRows(main, 1);
        View wallRow = row(shownList(main), 0);
        wallRow.findViewById(R.id.post_comment).performClick();
        PhotoCommentActivity comments = next(main, PhotoCommentActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        AppRule.waitFor(shown(comments.findViewById(R.id.guidePhotoComment)));

        ((EditText) comments.findViewById(R.id.content)).setText("nice");
        comments.findViewById(R.id.face_status).performClick();
        AppRule.idle(50);
        GridView smileys = (GridView) comments.findViewById(R.id.face).findViewById(R.id.gridview);
        smileys.performItemClick(smileys.getChildAt(0), 0, 0);
        String text = ((EditText) comments.findViewById(R.id.content)).getText().toString();
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            comments.findViewById(R.id.send_btn).performClick();
            assertTrue(owner.next(PHOTO_NOTIFY).getContent().startsWith("type=1&uid=" + mMe));
        }
        AppRule.waitFor(count(list, 1));
        assertEquals(text, ((PhotoCommentEntity) list.getItemAtPosition(0)).getContent());
        AppRule.idle(50);
        assertEquals("1", ((TextView) row(shownList(main), 0).findViewById(R.id.comment_count)).getText().toString());

        // listed by the server when the screen opens again; a post the server refuses is not shown
        comments.finish();
        row(shownList(main), 0).findViewById(R.id.post_comment).performClick();
        comments = next(main, PhotoCommentActivity.class);
        list = (ListView) comments.findViewById(R.id.list_view);
        AppRule.waitFor(count(list, 1));
        app.server.signIn(mMe);
        ((EditText) comments.findViewById(R.id.content)).setText("again");
        comments.findViewById(R.id.send_btn).performClick();
        AppRule.waitFor(toast("post failed"));
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("1", ((TextView) row(shownList(main), 0).findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void likeAPhotoAndSeeWhoLiked() throws Exception {
        app.server.postPhoto(mPeer, 6, "sunset", null);
        MainActivity main = openWall();
        waitForRows(main, 1);
        try (Peer owner = Peer.connect(app.server, mPeer)) {
            row(shownList(main), 0).findViewById(R.id.post_like).performClick();
            assertTrue(owner.next(PHOTO_NOTIFY).getContent().startsWith("type=2&uid=" + mMe));
        }
        // the server's count and mark, once refreshed; a second tap counts nothing
        pullToRefresh(shownList(main));
        AppRule.idle(300);
        waitForRows(main, 1);
        View wallRow = row(shownList(main), 0);
        assertEquals("1", ((TextView) wallRow.findViewById(R.id.like_count)).getText().toString());
        assertTrue(wallRow.findViewById(R.id.like).isSelected());
        wallRow.findViewById(R.id.post_like).performClick();
        assertEquals(main.getString(R.string.like_picture_already), ShadowToast.getTextOfLatestToast());

        wallRow.findViewById(R.id.like).performClick();
        PhotoVoteActivity votes = next(main, PhotoVoteActivity.class);
        ListView voters = (ListView) votes.findViewById(R.id.list_view);
        AppRule.waitFor(count(voters, 1));
        assertEquals(String.valueOf(mMe), ((PhotoVoteEntity) voters.getItemAtPosition(0)).getUid());
        voters.performItemClick(row(voters, 0), 0, 0);
        assertEquals(String.valueOf(mMe), started(votes, ContactDetailsActivity.class.getName()).getStringExtra("userId"));
    }

    @Test
    public void deleteOwnPhotoAndReportAnothersOnce() throws Exception {
        app.server.postPhoto(mPeer, 6, "theirs", null);
        app.server.postPhoto(mMe, 6, "mine", null);
        final MainActivity main = openWall();
        waitForRows(main, 2);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((PhotoWallDetailEntity) shownList(main).getItemAtPosition(1)).getUser() != null;
            }
        });
        row(shownList(main), 1).findViewById(R.id.operation).performClick();
        confirm(main, R.string.report_sure);
        AppRule.waitFor(toast(main.getString(R.string.report_picture_success)));
        row(shownList(main), 1).findViewById(R.id.operation).performClick();
        confirm(main, R.string.report_sure);
        AppRule.waitFor(toast(main.getString(R.string.already_reported)));

        row(shownList(main), 0).findViewById(R.id.operation).performClick();
        confirm(main, R.string.delete);
        waitForRows(main, 1);
        pullToRefresh(shownList(main));
        AppRule.idle(500);
        waitForRows(main, 1);
        assertEquals("theirs", description(shownList(main), 0));
    }

    /** Answers OK in the dialog shown, which asks what the title says. */
    private static void confirm(Activity activity, int title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        dialog.findViewById(R.id.alert_positive).performClick();
    }

    @Test
    public void ownTrendWithItsCover() throws Exception {
        app.server.postPhoto(mMe, 6, "first", null);
        app.server.postPhoto(mMe, 7, "second", null);
        MainActivity main = openWall();
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = next(main, UserTrendActivity.class);
        final RecyclerView list = (RecyclerView) trend.findViewById(R.id.listView);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return trendRow(list, "first") != null && trendRow(list, "second") != null;
            }
        });

        trend.findViewById(R.id.cover).performClick();
        pickFromGallery(trend);
        final String[] cover = {null};
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                DaggerApplication.getAppComponent().getPhotoWallLogic().getCover(String.valueOf(mMe),
                        new SimpleLogicCallBack<String>() {
                            @Override
                            public void onSuccess(String url) {
                                cover[0] = url;
                            }
                        });
                AppRule.idle(100);
                return cover[0] != null && !cover[0].isEmpty();
            }
        });
        assertEquals(200, ((HttpURLConnection) new URL(cover[0]).openConnection()).getResponseCode());
    }

    @Test
    public void unreadPhotoMessages() throws Exception {
        String pid = app.server.postPhoto(mMe, 6, "mine", null);
        MainActivity main = openWall();
        runService(PushService.class, null);
        app.server.comment(mPeer, pid, "lovely");
        app.server.like(mPeer, pid);
        final IPushLogic push = DaggerApplication.getAppComponent().getPushLogic();
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return push.getPhotoNotifyCount() == 2;
            }
        });
        toolbar(main).getMenu().performIdentifierAction(R.id.me, 0);
        UserTrendActivity trend = next(main, UserTrendActivity.class);
        AppRule.waitFor(shown(trend.findViewById(R.id.unread)));
        assertEquals(trend.getString(R.string.photo_unread_msg, 2),
                ((TextView) trend.findViewById(R.id.unread_count)).getText().toString());
        trend.findViewById(R.id.unread).performClick();

        UnreadPhotoActivity unread = next(trend, UnreadPhotoActivity.class);
        ListView messages = (ListView) unread.findViewById(R.id.list_view);
        AppRule.waitFor(count(messages, 2));
        UnreadPhotoMsgEntity like = (UnreadPhotoMsgEntity) messages.getItemAtPosition(0);
        assertEquals(UnreadPhotoMsgEntity.TYPE_VOTE, like.getType());
        assertEquals("lovely", ((UnreadPhotoMsgEntity) messages.getItemAtPosition(1)).getContent());
        assertEquals(0, push.getPhotoNotifyCount());
        messages.performItemClick(row(messages, 0), 0, 0);
        assertEquals(pid, started(unread, PhotoVoteActivity.class.getName()).getStringExtra("pid"));
    }

    private static Callable<Boolean> shown(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }

    /** The list holds that many rows besides its loading footer. */
    private static Callable<Boolean> count(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == rows;
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The photo picker the activity started: the user taps the gallery's photo, after the camera tile. */
    private static void pickFromGallery(Activity asker) throws Exception {
        Gallery.holds(asker);
        PhotoSelectActivity select = next(asker, PhotoSelectActivity.class);
        final GridView grid = (GridView) select.findViewById(R.id.photo_gv);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        grid.getChildAt(1).findViewById(R.id.photo).performClick();
        returnResult(select, asker);
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** ITService, started as the app asked to upload, does so. */
    private static void runUploadService() {
        runService(ITService.class, ITActions.ACTION_UPLOAD_PHOTO);
    }

    /** Runs a service the app started, as the system would (other starts are passed over). */
    static void runService(Class<? extends Service> type, String action) {
        Intent intent;
        do {
            intent = shadowOf(AppRule.app()).getNextStartedService();
            assertTrue("not started: " + type.getSimpleName(), intent != null);
        } while (!type.getName().equals(intent.getComponent().getClassName())
                || action != null && !action.equals(intent.getAction()));
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** The user trend row of the photo with that description, scrolled to; null while none shows. */
    static View trendRow(RecyclerView list, String description) throws InterruptedException {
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

    private static void waitForStatus(final RecyclerView list, final String description, final int shown)
            throws Exception {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                View row = trendRow(list, description);
                return row != null && row.findViewById(shown).getVisibility() == View.VISIBLE;
            }
        });
    }
}
