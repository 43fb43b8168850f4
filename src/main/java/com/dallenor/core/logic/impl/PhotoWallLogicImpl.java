/*
 * Implements the photo wall operations on top of the injected network, DAO, contact, push and
 * uploader components. Most methods go through call, which runs the work on the Bolts background
 * executor and reports to the callback on the UI thread. Each server reply is checked against
 * SUCCESS_CODE; a mismatch becomes a ResultException whose code reaches onError, and any other
 * failure is reported as ERROR_CODE_UNKNOWN. Posting a photo happens in two stages: postUserTrend
 * stores an UPLOADING entry and starts ITService, and postUserTrends uploads and posts each
 * UPLOADING entry of a user under a lock, marking failed ones FAILED so that rePostUserTrend can
 * queue them again. Tags are kept in memory after the first successful fetch, and the user's own
 * cover is mirrored in shared preferences.
 */
package com.dallenor.core.logic.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.ConvertLogicUtil;
import com.dallenor.core.convert.MapConvert;
import com.dallenor.core.entity.CommentEntity;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.protocol.json.map.Place;
import com.dallenor.core.protocol.protobuf.PhotoWall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import bolts.Continuation;
import bolts.Task;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * Photo wall logic. Work runs on the background executor; every callback comes back on the main
 * thread, and errors carry an Integer code.
 */
public class PhotoWallLogicImpl extends BaseLogic implements IPhotoWallLogic {

    /**
     * How long getPhotoWallTags waits for the server.
     */
    private static final long TAGS_TIMEOUT_SECONDS = 10;

    /**
     * These fields are filled by the application component inside the constructor, so they stay
     * null until inject has run.
     */
    @Inject
    IPhotoWallDao mPhotoWallDao;

    @Inject
    IPhotoWallNet mPhotoWallNet;

    @Inject
    IPushLogic mPushLogic;

    @Inject
    IContactLogic mContactLogic;

    @Inject
    IPhotoUpLoader mPhotoUpLoader;

    /**
     * Null until the first successful fetch; volatile so a list stored by one thread is visible to
     * the others. Callers only ever receive copies, so the cached list itself is never handed out.
     */
    private volatile List<PhotoTagEntity> mTags;

    /**
     * Only one postUserTrends pass runs at a time; a later one picks up what was queued meanwhile.
     */
    private final Object mPostLock = new Object();

    public PhotoWallLogicImpl(Context context) {
        super(context);
        // Injection must happen here because every method relies on the injected fields.
        DaggerApplication.getAppComponent().inject(this);
    }

    /**
     * A reply whose code is not SUCCESS_CODE; the code reaches onError.
     */
    private static class ResultException extends Exception {
        private final int mCode;

        ResultException(int code) {
            super("result code " + code);
            mCode = code;
        }
    }

    /**
     * Returns the reply itself, so callers can read getCode or getMsg in the same expression once
     * the check has passed.
     */
    private static OperationResult check(OperationResult result) throws ResultException {
        check(result.getCode());
        return result;
    }

    /**
     * A code equal to SUCCESS_CODE returns quietly; any other value, including the unknown-error
     * code, throws and ends the background work.
     */
    private static void check(int code) throws ResultException {
        if (code != ProtoConstant.SUCCESS_CODE) {
            throw new ResultException(code);
        }
    }

    /**
     * Token, area and uid are read from preferences on each call, so they always reflect the
     * values stored at that moment.
     */
    private static String token() {
        return GSPSharedPreferences.getInstance().getToken();
    }

    private static String area() {
        return GSPSharedPreferences.getInstance().getArea();
    }

    private static String myUid() {
        return GSPSharedPreferences.getInstance().getUid();
    }

    /**
     * Runs the work in the background and reports on the main thread.
     */
    private <T> void call(Callable<T> work, final LogicCallBack<T> callBack) {
        Task.call(work, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                // With no callback the work still runs, for example a delete, and its outcome is
                // simply dropped.
                if (callBack == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    Exception error = task.getError();
                    Logger.w("photo wall: " + error);
                    // Errors thrown by check keep the server's code; network, parse or DAO
                    // exceptions all collapse into ERROR_CODE_UNKNOWN.
                    callBack.onError(error instanceof ResultException ? ((ResultException) error).mCode
                            : ProtoConstant.ERROR_CODE_UNKNOWN);
                } else {
                    callBack.onSuccess(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Looks in the map first, then in the local contact store, then on the network. Each caller
     * passes a new map, so it lives only for one list, and a uid that was already found for that
     * list is served from the map without another lookup.
     */
    private FriendEntity getUser(String uid, Map<String, FriendEntity> cache) {
        FriendEntity friend = cache.get(uid);
        if (friend == null) {
            friend = mContactLogic.syncGetFriendFromLocal(uid);
            if (friend == null) {
                friend = mContactLogic.syncGetFriendFromNet(uid);
            }
            cache.put(uid, friend);
        }
        return friend;
    }

    /**
     * Starts ITService with ACTION_UPLOAD_PHOTO; the posting of queued entries is left to whatever
     * that action triggers.
     */
    private void startUploadService() {
        Intent intent = new Intent(getContext(), ITService.class);
        intent.setAction(ITActions.ACTION_UPLOAD_PHOTO);
        getContext().startService(intent);
    }

    /**
     * Unlike the other methods this one is synchronous: it blocks the calling thread for up to
     * TAGS_TIMEOUT_SECONDS while the fetch runs on the background executor.
     */
    @Override
    public List<PhotoTagEntity> getPhotoWallTags() {
        // Once tags are cached, no further request is made for the life of this object.
        if (mTags != null) {
            return new ArrayList<>(mTags);
        }
        Task<List<PhotoTagEntity>> task = Task.call(new Callable<List<PhotoTagEntity>>() {
            @Override
            public List<PhotoTagEntity> call() throws Exception {
                PhotoWall.PhotoTagList result = mPhotoWallNet.getPhotoWallTags(token(), area());
                check(result.getCode());
                List<PhotoTagEntity> tags = new ArrayList<>();
                for (PhotoWall.PhotoTag tag : result.getTagsList()) {
                    tags.add(ConvertLogicUtil.proto2PhotoTagEntity(tag));
                }
                return tags;
            }
        }, Task.BACKGROUND_EXECUTOR);
        try {
            task.waitForCompletion(TAGS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it; the task then counts as
            // not completed and takes the failure path below.
            Thread.currentThread().interrupt();
        }
        // After a timeout the task is not completed, so nothing is cached and an empty list is
        // returned; the next call will try the server again.
        if (task.isCompleted() && !task.isFaulted()) {
            mTags = task.getResult();
            return new ArrayList<>(mTags);
        }
        Logger.w("获取照片墙标签失败 " + task.getError());
        return new ArrayList<>();
    }

    @Override
    public void getPhotoWallListFromNet(final int category, final int page, final int filter,
                                        LogicCallBack<List<PhotoWallDetailEntity>> callBack) {
        call(new Callable<List<PhotoWallDetailEntity>>() {
            @Override
            public List<PhotoWallDetailEntity> call() throws Exception {
                // Each page is saved under its category and page number, so getPhotoWallListFromDB
                // can show the list when the network cannot be reached.
                PhotoWall.PhotoWallList result = mPhotoWallNet.getPhotoWallList(category, page, filter, token(), area());
                check(result.getCode());
                List<PhotoWallDetailEntity> list = new ArrayList<>();
                for (PhotoWall.PhotoWallItem item : result.getItemsList()) {
                    list.add(ConvertLogicUtil.proto2PhotoWallDetailEntity(item, new PhotoWallDetailEntity()));
                }
                mPhotoWallDao.savePhotoWallList(category, page, list);
                return list;
            }
        }, callBack);
    }

    @Override
    public void getPhotoWallListFromDB(final int category, LogicCallBack<List<PhotoWallDetailEntity>> callBack) {
        call(new Callable<List<PhotoWallDetailEntity>>() {
            @Override
            public List<PhotoWallDetailEntity> call() throws Exception {
                return mPhotoWallDao.loadPhotoWallList(category);
            }
        }, callBack);
    }

    @Override
    public void getPhotoWallDetailEntityUser(final String uid, LogicCallBack<PhotoWallDetailEntity.User> callBack) {
        call(new Callable<PhotoWallDetailEntity.User>() {
            @Override
            public PhotoWallDetailEntity.User call() throws Exception {
                // A single lookup needs no sharing, so it gets a throwaway map.
                FriendEntity friend = getUser(uid, new HashMap<String, FriendEntity>());
                return ConvertLogicUtil.friendEntityToPhotoWallUser(friend, myUid());
            }
        }, callBack);
    }

    @Override
    public void getCommentList(final int page, final String pid, LogicCallBack<List<PhotoCommentEntity>> callBack) {
        call(new Callable<List<PhotoCommentEntity>>() {
            @Override
            public List<PhotoCommentEntity> call() throws Exception {
                PhotoWall.PhotoCommentList result = mPhotoWallNet.getCommentList(token(), pid, page);
                check(result.getCode());
                // One map is shared across the whole page, so several comments by the same uid
                // trigger a single contact lookup.
                Map<String, FriendEntity> users = new HashMap<>();
                List<PhotoCommentEntity> list = new ArrayList<>();
                for (PhotoWall.PhotoComment comment : result.getCommentsList()) {
                    PhotoCommentEntity entity = ConvertLogicUtil.proto2PhotoCommentEntity(comment);
                    entity.setUser(ConvertLogicUtil.friendEntityToCommentUser(getUser(entity.getUid(), users)));
                    list.add(entity);
                }
                return list;
            }
        }, callBack);
    }

    @Override
    public void postComment(final String picUid, final String pid, final String content, LogicCallBack<Void> callBack) {
        call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Succeeds with null; a non-success reply throws inside check and its code reaches
                // onError.
                check(mPhotoWallNet.postComment(token(), picUid, pid, content));
                return null;
            }
        }, callBack);
    }

    @Override
    public void getVoteList(final int page, final String pid, LogicCallBack<List<PhotoVoteEntity>> callBack) {
        call(new Callable<List<PhotoVoteEntity>>() {
            @Override
            public List<PhotoVoteEntity> call() throws Exception {
                PhotoWall.PhotoVoteList result = mPhotoWallNet.getVoteList(token(), pid, page);
                check(result.getCode());
                Map<String, FriendEntity> users = new HashMap<>();
                List<PhotoVoteEntity> list = new ArrayList<>();
                for (PhotoWall.PhotoVote vote : result.getVotesList()) {
                    PhotoVoteEntity entity = ConvertLogicUtil.proto2PhotoVoteEntity(vote);
                    CommentEntity.User user = ConvertLogicUtil.friendEntityToCommentUser(getUser(entity.getUid(), users));
                    entity.setUser(user);
                    list.add(entity);
                }
                return list;
            }
        }, callBack);
    }

    @Override
    public void putVote(final PhotoVoteEntity vote, LogicCallBack<Integer> callBack) {
        call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Once check has passed, the value handed back is always SUCCESS_CODE.
                return check(mPhotoWallNet.putVote(token(), vote.getUid(), vote.getPid())).getCode();
            }
        }, callBack);
    }

    @Override
    public void deletePhoto(final String pid, LogicCallBack<Void> callBack) {
        call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                check(mPhotoWallNet.deletePhoto(token(), pid));
                // The local row is removed only after the server confirms the delete; removedPhoto
                // below skips the server and clears only the local copy.
                mPhotoWallDao.deletePhoto(pid);
                return null;
            }
        }, callBack);
    }

    @Override
    public void removedPhoto(final String pid, LogicCallBack<Void> callBack) {
        call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mPhotoWallDao.deletePhoto(pid);
                return null;
            }
        }, callBack);
    }

    @Override
    public void postReportPhoto(final String uid, final String pid, LogicCallBack<Integer> callBack) {
        call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return check(mPhotoWallNet.reportPhoto(token(), uid, pid)).getCode();
            }
        }, callBack);
    }

    @Override
    public void postUserTrend(final String path, final String description, final Integer tagId, final String address,
                              LogicCallBack<UserTrendEntity> callBack) {
        call(new Callable<UserTrendEntity>() {
            @Override
            public UserTrendEntity call() throws Exception {
                // With inJustDecodeBounds set, decodeFile reads only the image size into options
                // and loads no pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                UserTrendEntity entity = new UserTrendEntity();
                // The local pid stands until the server gives the photo its own.
                entity.setPid("local-" + UUID.randomUUID());
                entity.setUid(myUid());
                entity.setPhotoLocalPath(path);
                entity.setPhotoThumbPath(path);
                entity.setDescription(description);
                entity.setTagId(tagId);
                entity.setAddress(address);
                // When the file cannot be decoded the size fields are negative, so they are
                // clamped to 0; for example outWidth of -1 is stored as width 0.
                entity.setWidth(Math.max(options.outWidth, 0));
                entity.setHeight(Math.max(options.outHeight, 0));
                entity.setUploadTime(System.currentTimeMillis());
                entity.setUploadStatus(UserTrendEntity.UploadStatus.UPLOADING);
                // The row is written as UPLOADING before the service starts, so a posting pass
                // that loads UPLOADING entries can find it.
                mPhotoWallDao.insertUserTrend(entity);
                startUploadService();
                return entity;
            }
        }, callBack);
    }

    @Override
    public void rePostUserTrend(final UserTrendEntity entity, LogicCallBack<UserTrendEntity> callBack) {
        call(new Callable<UserTrendEntity>() {
            @Override
            public UserTrendEntity call() throws Exception {
                // Only the status is reset; any remote URL saved by an earlier try is kept, so
                // postQueuedUserTrend will not upload the file again.
                mPhotoWallDao.updateUploadStatus(entity.getPid(), UserTrendEntity.UploadStatus.UPLOADING);
                startUploadService();
                return entity;
            }
        }, callBack);
    }

    @Override
    public void postUserTrends(final String uid) {
        // Runs without a callback; failures are handled one entry at a time inside
        // postQueuedUserTrend, so one bad entry does not stop the others.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The whole loop holds the lock, so a pass that starts later waits and then
                // reloads the UPLOADING list, which by then includes entries queued in the
                // meantime.
                synchronized (mPostLock) {
                    for (UserTrendEntity entity : mPhotoWallDao.loadUserTrendList(uid, UserTrendEntity.UploadStatus.UPLOADING)) {
                        postQueuedUserTrend(entity);
                    }
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Sends the file unless an earlier try already did, then posts the photo. Any failure marks the
     * entry FAILED, from where rePostUserTrend queues it again.
     */
    private void postQueuedUserTrend(UserTrendEntity entity) {
        try {
            // A remote URL that is already stored means the file went up on an earlier try, so
            // only the post is repeated.
            if (TextUtils.isEmpty(entity.getPhotoRemoteUrl())) {
                String url = mPhotoUpLoader.upLoadPhoto(entity.getPhotoLocalPath());
                entity.setPhotoRemoteUrl(url);
                // The thumbnail URL is the remote URL with "_240_320" appended, so for a URL U the
                // thumbnail is U followed by "_240_320".
                entity.setPhotoThumbUrl(url + "_240_320");
                // The URLs are stored before the post is attempted, so a post that fails can be
                // retried later without uploading again.
                mPhotoWallDao.updatePhotoRemoteUrl(entity.getPid(), entity.getPhotoRemoteUrl(), entity.getPhotoThumbUrl());
            }
            // setTag takes the tag id unboxed, so a null tag id throws here and the catch below
            // marks the entry FAILED.
            PhotoWall.PhotoWallItem.Builder item = PhotoWall.PhotoWallItem.newBuilder()
                    .setUrl(entity.getPhotoRemoteUrl())
                    .setThumbUrl(entity.getPhotoThumbUrl())
                    .setTag(entity.getTagId())
                    .setWidth(entity.getWidth())
                    .setHeight(entity.getHeight());
            // Description and address are optional proto fields and are set only when they hold
            // text.
            if (!TextUtils.isEmpty(entity.getDescription())) {
                item.setDescr(entity.getDescription());
            }
            if (!TextUtils.isEmpty(entity.getAddress())) {
                item.setAddress(entity.getAddress());
            }
            OperationResult result = check(mPhotoWallNet.postPhoto(token(), item.build()));
            // The reply's message and the current time are stored with the entry's local pid once
            // the server has accepted the post.
            mPhotoWallDao.updatePosted(entity.getPid(), result.getMsg(), System.currentTimeMillis());
        } catch (Exception e) {
            Logger.w("发布照片失败 " + entity.getPid() + " " + e);
            mPhotoWallDao.updateUploadStatus(entity.getPid(), UserTrendEntity.UploadStatus.FAILED);
        }
    }

    @Override
    public void getUserTrendListFromNet(final String uid, final int page, LogicCallBack<List<UserTrendEntity>> callBack) {
        call(new Callable<List<UserTrendEntity>>() {
            @Override
            public List<UserTrendEntity> call() throws Exception {
                PhotoWall.PhotoWallList result = mPhotoWallNet.getUserTrendList(token(), uid, page);
                check(result.getCode());
                List<UserTrendEntity> list = new ArrayList<>();
                for (PhotoWall.PhotoWallItem item : result.getItemsList()) {
                    list.add(ConvertLogicUtil.proto2PhotoWallDetailEntity(item, new UserTrendEntity()));
                }
                // The fetched page replaces or adds to the stored trends for this uid, which
                // getUserTrendListFromDB reads back.
                mPhotoWallDao.saveUserTrendList(uid, list);
                return list;
            }
        }, callBack);
    }

    @Override
    public void getUserTrendListFromDB(final String uid, LogicCallBack<List<UserTrendEntity>> callBack) {
        call(new Callable<List<UserTrendEntity>>() {
            @Override
            public List<UserTrendEntity> call() throws Exception {
                return mPhotoWallDao.loadUserTrendList(uid);
            }
        }, callBack);
    }

    /**
     * The own cover is also kept in the preferences and shown from there when the server cannot be
     * reached.
     */
    @Override
    public void getCover(final String uid, LogicCallBack<String> callBack) {
        call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Only the signed-in user's own cover is written to or read from preferences.
                boolean own = TextUtils.equals(uid, myUid());
                try {
                    // The cover URL travels in the reply's message field once the code check
                    // passes.
                    String cover = check(mPhotoWallNet.getCover(token(), uid)).getMsg();
                    if (own) {
                        GSPSharedPreferences.getInstance().setPhotoCover(cover);
                    }
                    return cover;
                } catch (Exception e) {
                    // For the user's own cover any failure, a rejected code included, falls back
                    // to the stored value; for other users the exception propagates, so call
                    // reports its code.
                    if (own) {
                        return GSPSharedPreferences.getInstance().getPhotoCover();
                    }
                    throw e;
                }
            }
        }, callBack);
    }

    @Override
    public void uploadCover(final String path, LogicCallBack<String> callBack) {
        call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Steps run in order: upload the file, tell the server, then store the URL
                // locally. A failure at any step ends the work, so preferences change only after
                // the server accepts the new cover.
                String url = mPhotoUpLoader.upLoadPhoto(path);
                check(mPhotoWallNet.setCover(token(), url));
                GSPSharedPreferences.getInstance().setPhotoCover(url);
                return url;
            }
        }, callBack);
    }

    @Override
    public void getUnreadMsg(LogicCallBack<Integer> callBack) {
        call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The count comes from the push logic; nothing here asks the photo wall server.
                return mPushLogic.getPhotoNotifyCount();
            }
        }, callBack);
    }

    @Override
    public void nearbySearch(final double lat, final double lng, final int radius, final String token, final String area,
                             final String pageToken, LogicCallBack<List<MapInfoWindowEntity>> callBack) {
        call(new Callable<List<MapInfoWindowEntity>>() {
            @Override
            public List<MapInfoWindowEntity> call() throws Exception {
                // This method uses the token and area passed in by the caller rather than the
                // values in preferences.
                List<Place> places = mPhotoWallNet.nearbySearch(lat, lng, radius, pageToken);
                List<MapInfoWindowEntity> entities = MapConvert.placeList2MapInfoWindowEntityList(places);
                // With no places found, the photo request is skipped and the empty list is
                // returned.
                if (entities.isEmpty()) {
                    return entities;
                }
                List<String> placeIds = new ArrayList<>();
                for (MapInfoWindowEntity entity : entities) {
                    placeIds.add(entity.getPlaceId());
                }
                // All place ids go into a single request, so one call fetches photos for the whole
                // page of places.
                PhotoWall.PhotoWallList result = mPhotoWallNet.getPlacePhotos(token, area, placeIds);
                check(result.getCode());
                // The photo items are merged into the existing entities in place, and that same
                // list is returned.
                MapConvert.photoWallItemList2MapInfoWindowEntityList(entities, result.getItemsList());
                return entities;
            }
        }, callBack);
    }

    @Override
    public void getUserInfoOnMapFromService(final MapInfoWindowEntity entity, LogicCallBack<MapInfoWindowEntity> callBack) {
        call(new Callable<MapInfoWindowEntity>() {
            @Override
            public MapInfoWindowEntity call() throws Exception {
                // The friend is always fetched from the network, never from the local store, and
                // copied into the given entity, which is then returned.
                MapConvert.friendEntity2MapInfoWindowEntity(entity, mContactLogic.syncGetFriendFromNet(entity.getUid()));
                return entity;
            }
        }, callBack);
    }
}
