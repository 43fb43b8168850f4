/*
 * Checks the photo wall logic against the test server with Me signed in and Peer as a second
 * poster. call runs any logic method with an Answer callback, waits until the callback has fired,
 * and returns the Answer with its value or error set. One test follows a trend upload from
 * UPLOADING through FAILED to SUCCESS, and another checks that a repeated like is refused. Another
 * checks how the DB keeps the wall per category and page, and the last turns nearby places into
 * map items.
 */
package com.dallenor.core.logic.impl;

import android.graphics.Bitmap;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.Accounts;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the photo wall's jobs rest on, through the app's photo wall logic and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallLogicTest {

    @Rule
    public AppRule app = new AppRule();

    private long mMe, mPeer;
    private IPhotoWallLogic mLogic;

    @Before
    public void signIn() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Me");
        mPeer = app.server.register("86", "13800000002", "secret2", "Peer");
        Accounts.signIn("86", "13800000001", "secret1");
        mLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
    }

    /** What a logic call answers: the value, or the error code. */
    private static class Answer<T> extends SimpleLogicCallBack<T> {
        /**
         * done is volatile and written after value or error, so the waiting thread that sees done
         * as true also sees the field set before it.
         */
        volatile boolean done;
        T value;
        Object error;

        @Override
        public void onSuccess(T data) {
            value = data;
            done = true;
        }

        @Override
        public void onError(Object data) {
            error = data;
            done = true;
        }
    }

    /**
     * Call lets a lambda take the callback, so call can pass in its own Answer.
     */
    private interface Call<T> {
        void run(LogicCallBack<T> callBack);
    }

    /**
     * Runs the call, polls answer.done through AppRule.waitFor, and returns the Answer itself, so
     * callers choose .value or .error.
     */
    private static <T> Answer<T> call(Call<T> call) throws Exception {
        final Answer<T> answer = new Answer<>();
        call.run(answer);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.done;
            }
        });
        return answer;
    }

    /**
     * Reads Me's trends from the DB; each test here has a single trend, so index 0 is the one
     * posted.
     */
    private List<UserTrendEntity> trends() throws Exception {
        return call((LogicCallBack<List<UserTrendEntity>> cb) -> mLogic.getUserTrendListFromDB(String.valueOf(mMe), cb)).value;
    }

    /**
     * Polls because postUserTrends works in the background and changes the stored status later.
     */
    private void waitForStatus(final UserTrendEntity.UploadStatus status) throws Exception {
        AppRule.waitFor(() -> trends().get(0).getUploadStatus() == status);
    }

    /** UPLOADING when queued, FAILED when the post fails (the file sent stays), UPLOADING again, SUCCESS. */
    @Test
    public void uploadStatusMoves() throws Exception {
        // Writes a real 8 by 6 JPEG into the cache dir to use as the photo file.
        File jpeg = new File(AppRule.app().getCacheDir(), "photo.jpg");
        OutputStream out = new FileOutputStream(jpeg);
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Queuing the trend in category 6 marks it UPLOADING; the returned entity is kept to
        // re-post it later.
        UserTrendEntity queued = call((LogicCallBack<UserTrendEntity> cb) ->
                mLogic.postUserTrend(jpeg.getPath(), "queued", 6, null, cb)).value;
        assertEquals(UserTrendEntity.UploadStatus.UPLOADING, trends().get(0).getUploadStatus());

        // After app.server.signIn(mMe) the background post ends FAILED, yet the photo's remote URL
        // is already set under the server's image path.
        app.server.signIn(mMe);
        mLogic.postUserTrends(String.valueOf(mMe));
        waitForStatus(UserTrendEntity.UploadStatus.FAILED);
        String sent = trends().get(0).getPhotoRemoteUrl();
        assertTrue(sent.startsWith(ProtoConstant.BASE_URL_4_FILE + "/file/image/"));

        Accounts.signIn("86", "13800000001", "secret1");
        // The re-post runs after signing in again and puts the status back to UPLOADING before the
        // next postUserTrends.
        call((LogicCallBack<UserTrendEntity> cb) -> mLogic.rePostUserTrend(queued, cb));
        assertEquals(UserTrendEntity.UploadStatus.UPLOADING, trends().get(0).getUploadStatus());
        mLogic.postUserTrends(String.valueOf(mMe));
        waitForStatus(UserTrendEntity.UploadStatus.SUCCESS);
        UserTrendEntity posted = trends().get(0);
        PhotoWallDetailEntity onServer = call((LogicCallBack<List<UserTrendEntity>> cb) ->
                mLogic.getUserTrendListFromNet(String.valueOf(mMe), 1, cb)).value.get(0);
        assertEquals(onServer.getPid(), posted.getPid());
        // The server keeps the URL sent the first time, and the DB still holds one trend, so the
        // re-post neither uploaded under a new URL nor added a second entry.
        assertEquals(sent, onServer.getPhotoRemoteUrl());
        assertEquals(1, trends().size());
    }

    @Test
    public void aRepeatedLikeIsRefusedWithItsCode() throws Exception {
        String pid = app.server.postPhoto(mPeer, 6, "sunset", null);
        PhotoVoteEntity vote = new PhotoVoteEntity(String.valueOf(mPeer), pid);
        // The first like succeeds with SUCCESS_CODE as its value; the same vote again arrives
        // through onError as VOTE_REPEAT.
        assertEquals(Integer.valueOf(ProtoConstant.SUCCESS_CODE),
                call((LogicCallBack<Integer> cb) -> mLogic.putVote(vote, cb)).value);
        assertEquals(ProtoConstant.VOTE_REPEAT, call((LogicCallBack<Integer> cb) -> mLogic.putVote(vote, cb)).error);
        // a repeated report is PhotoWallJobsTest's
    }

    private List<PhotoWallDetailEntity> fromDB(int category) throws Exception {
        return call((LogicCallBack<List<PhotoWallDetailEntity>> cb) -> mLogic.getPhotoWallListFromDB(category, cb)).value;
    }

    private List<PhotoWallDetailEntity> fromNet(int category, int page) throws Exception {
        return call((LogicCallBack<List<PhotoWallDetailEntity>> cb) ->
                mLogic.getPhotoWallListFromNet(category, page, 1, cb)).value;
    }

    /** Page 1 from the server replaces what the DB kept of a category; later pages add to it; other categories stay. */
    @Test
    public void theDBKeepsTheWallPageByPage() throws Exception {
        // Twelve category 6 posts span two pages of ten, and one category 7 post checks that the
        // other category is left alone.
        for (int i = 0; i < 12; i++) {
            app.server.postPhoto(mPeer, 6, "scenery " + i, null);
        }
        app.server.postPhoto(mPeer, 7, "food", null);
        fromNet(7, 1);
        fromNet(6, 1);
        assertEquals(10, fromDB(6).size());
        fromNet(6, 2);
        List<PhotoWallDetailEntity> kept = fromDB(6);
        // Page 1 gave 10 items and page 2 added 2, making 12, newest first: "scenery 11" at index
        // 0 and "scenery 0" at index 11.
        assertEquals(12, kept.size());
        assertEquals("scenery 11", kept.get(0).getDescription());
        assertEquals("scenery 0", kept.get(11).getDescription());

        app.server.postPhoto(mPeer, 6, "scenery 12", null);
        fromNet(6, 1);
        kept = fromDB(6);
        // Fetching page 1 again replaces the 12 stored items with the newest 10, headed by
        // "scenery 12".
        assertEquals(10, kept.size());
        assertEquals("scenery 12", kept.get(0).getDescription());
        assertEquals("food", fromDB(7).get(0).getDescription());
    }

    /** Nearby places become map items with their photo (thumbnail included) and owner; places with no photo drop out. */
    @Test
    public void nearbyPlacesBecomeMapItems() throws Exception {
        // Three places are added: the harbour with a photo, a nearby place with none, and the peak
        // with a photo 0.9 degrees of latitude further north (about 100 km).
        app.server.postPhoto(mPeer, 6, "harbour", app.server.addPlace(22.3193, 114.1694));
        app.server.addPlace(22.3200, 114.1700);
        app.server.postPhoto(mPeer, 7, "peak", app.server.addPlace(23.2193, 114.1694));
        List<MapInfoWindowEntity> items = call((LogicCallBack<List<MapInfoWindowEntity>> cb) ->
                mLogic.nearbySearch(22.3193, 114.1694, 50000,
                        GSPSharedPreferences.getInstance().getToken(), "86", null, cb)).value;
        // The search around the harbour with radius 50000 must yield only the harbour: the place
        // without a photo drops out, and the peak is not among the results.
        assertEquals(1, items.size());
        MapInfoWindowEntity harbour = items.get(0);
        assertEquals(String.valueOf(mPeer), harbour.getUid());
        assertEquals(22.3193, harbour.getPosition().latitude, 1e-9);
        assertEquals("harbour", harbour.getPhoto().getDescription());
        assertEquals(6, harbour.getPhoto().getCategory());
        // The thumbnail URL is the remote URL with "_240_320" appended.
        assertEquals(harbour.getPhoto().getPhotoRemoteUrl() + "_240_320", harbour.getPhoto().getPhotoThumbUrl());
    }
}
