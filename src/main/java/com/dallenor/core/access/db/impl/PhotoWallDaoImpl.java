/*
 * Keeps photo data in the photo table and links it from photo_wall (wall pages by category) and
 * user_trend (a user's timeline) by pid. Wall pages are written by savePhotoWallList and read back
 * through the PhotoData join. A photo of this device is stored under a local pid by
 * insertUserTrend, its upload status and urls are updated as it uploads, and updatePosted swaps in
 * the server pid. Photo notices live in user_operate with the whole entity as JSON in DATA2. They
 * are saved unread, then counted, listed and marked read through the one shared selection.
 */
package com.dallenor.core.access.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dallenor.core.access.base.BaseAccessDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.chat.provider.ITContentProvider.Photo;
import mobi.obreto.gsp.chat.provider.ITContentProvider.PhotoWall;
import mobi.obreto.gsp.chat.provider.ITContentProvider.UserOperate;
import mobi.obreto.gsp.chat.provider.ITContentProvider.UserTrend;

/**
 * Photo wall tables through ITContentProvider. The photo table holds one row per pid (inserts
 * replace); photo_wall and user_trend point into it by pid.
 */
public class PhotoWallDaoImpl extends BaseAccessDao implements IPhotoWallDao {

    /**
     * user_operate.operate of a photo notice: 0 not read yet, 1 read.
     */
    private static final int NOTIFY_UNREAD = 0, NOTIFY_READ = 1;
    /**
     * Matches only comment and vote notices. The read state is bound as an argument, so the count,
     * the list and the reset all use this string with "0".
     */
    private static final String NOTIFY_SELECTION = UserOperate.TYPE + " IN (" + UnreadPhotoMsgEntity.TYPE_COMMENT
            + "," + UnreadPhotoMsgEntity.TYPE_VOTE + ") AND " + UserOperate.OPERATE + "=?";

    /**
     * Writes each notice entity to JSON in savePhotoNotify and reads it back in
     * getPhotoNotifyList.
     */
    private final Gson mGson = new Gson();

    public PhotoWallDaoImpl(Context context) {
        super(context);
    }

    @Override
    public void savePhotoWallList(int category, int page, List<PhotoWallDetailEntity> list) {
        // Page 1 clears only this category's photo_wall links. Photo rows stay, since timelines
        // may still point at them.
        if (page == 1) {
            getContentResolver().delete(PhotoWall.CONTENT_URI, PhotoWall.CATEGORY + "=?",
                    new String[]{String.valueOf(category)});
        }
        // The two arrays are parallel: index i of each holds the same photo.
        ContentValues[] photos = new ContentValues[list.size()];
        ContentValues[] wall = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            photos[i] = photoValues(list.get(i));
            wall[i] = new ContentValues();
            wall[i].put(PhotoWall.PID, list.get(i).getPid());
            wall[i].put(PhotoWall.CATEGORY, category);
        }
        // An empty list still runs both bulk inserts with empty arrays, so page 1 with no items
        // leaves the category empty.
        getContentResolver().bulkInsert(Photo.CONTENT_URI, photos);
        getContentResolver().bulkInsert(PhotoWall.CONTENT_URI, wall);
    }

    @Override
    public List<PhotoWallDetailEntity> loadPhotoWallList(int category) {
        List<PhotoWallDetailEntity> list = new ArrayList<>();
        // Joins photo_wall to photo. The IS NOT NULL test drops links whose photo row is missing.
        // Ascending link _ID gives page order, because page 1 re-inserts the links after clearing
        // them.
        Cursor cursor = getContentResolver().query(ITContentProvider.PhotoData.CONTENT_URI, new String[]{"photo.*"},
                "photo_wall." + PhotoWall.CATEGORY + "=? AND photo." + Photo.PID + " IS NOT NULL",
                new String[]{String.valueOf(category)}, "photo_wall." + PhotoWall._ID + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(readPhoto(cursor, new PhotoWallDetailEntity()));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void deletePhoto(String pid) {
        String[] args = new String[]{pid};
        // Links are removed before the photo row, so no wall or timeline row is left pointing at
        // it.
        getContentResolver().delete(PhotoWall.CONTENT_URI, PhotoWall.PID + "=?", args);
        getContentResolver().delete(UserTrend.CONTENT_URI, UserTrend.PID + "=?", args);
        getContentResolver().delete(Photo.CONTENT_URI, Photo.PID + "=?", args);
    }

    @Override
    public void saveUserTrendList(String uid, List<UserTrendEntity> list) {
        // An empty list stores nothing. Unlike page 1 of the wall, existing timeline rows are
        // never cleared here.
        if (list.isEmpty()) {
            return;
        }
        ContentValues[] photos = new ContentValues[list.size()];
        ContentValues[] trends = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            UserTrendEntity entity = list.get(i);
            // Changes the caller's entities, so each stored trend row records the server's photos
            // as posted.
            entity.setUploadStatus(UserTrendEntity.UploadStatus.SUCCESS);
            photos[i] = photoValues(entity);
            trends[i] = userTrendValues(uid, entity);
        }
        getContentResolver().bulkInsert(Photo.CONTENT_URI, photos);
        getContentResolver().bulkInsert(UserTrend.CONTENT_URI, trends);
    }

    @Override
    public List<UserTrendEntity> loadUserTrendList(String uid) {
        // Both timeline queries sort by user_trend.SORT, which userTrendValues fills with the
        // upload time.
        return queryUserTrends("user_trend." + UserTrend.UID + "=?", new String[]{uid});
    }

    @Override
    public List<UserTrendEntity> loadUserTrendList(String uid, UserTrendEntity.UploadStatus status) {
        // Status is stored as its enum ordinal, so reordering UploadStatus would change the
        // meaning of rows already stored.
        return queryUserTrends("user_trend." + UserTrend.UID + "=? AND user_trend." + UserTrend.UPLOAD_STATUS + "=?",
                new String[]{uid, String.valueOf(status.ordinal())});
    }

    @Override
    public void insertUserTrend(UserTrendEntity entity) {
        // Because the entity is a UserTrendEntity, photoValues also stores its local file and
        // thumb paths. The trend row uses the entity's own uid.
        getContentResolver().insert(Photo.CONTENT_URI, photoValues(entity));
        getContentResolver().insert(UserTrend.CONTENT_URI, userTrendValues(entity.getUid(), entity));
    }

    @Override
    public void updateUploadStatus(String pid, UserTrendEntity.UploadStatus status) {
        ContentValues values = new ContentValues();
        values.put(UserTrend.UPLOAD_STATUS, status.ordinal());
        // Matches by pid: the local pid before updatePosted, the server pid after.
        getContentResolver().update(UserTrend.CONTENT_URI, values, UserTrend.PID + "=?", new String[]{pid});
    }

    @Override
    public void updatePhotoRemoteUrl(String pid, String remoteUrl, String thumbUrl) {
        ContentValues values = new ContentValues();
        values.put(Photo.REMOTE_URL, remoteUrl);
        values.put(Photo.THUMB_URL, thumbUrl);
        getContentResolver().update(Photo.CONTENT_URI, values, Photo.PID + "=?", new String[]{pid});
    }

    @Override
    public void updatePosted(String localPid, String pid, long uploadTime) {
        // A page loaded meanwhile may already hold the server's rows for this pid.
        getContentResolver().delete(Photo.CONTENT_URI, Photo.PID + "=?", new String[]{pid});
        getContentResolver().delete(UserTrend.CONTENT_URI, UserTrend.PID + "=?", new String[]{pid});
        ContentValues photo = new ContentValues();
        // From here the local pid "L" becomes server pid "P" in both tables, and the upload time
        // is taken from the server.
        photo.put(Photo.PID, pid);
        photo.put(Photo.UPLOAD_TIME, uploadTime);
        getContentResolver().update(Photo.CONTENT_URI, photo, Photo.PID + "=?", new String[]{localPid});
        ContentValues trend = new ContentValues();
        trend.put(UserTrend.PID, pid);
        // The trend row is marked posted in the same write that renames its pid.
        trend.put(UserTrend.UPLOAD_STATUS, UserTrendEntity.UploadStatus.SUCCESS.ordinal());
        getContentResolver().update(UserTrend.CONTENT_URI, trend, UserTrend.PID + "=?", new String[]{localPid});
    }

    @Override
    public void savePhotoNotify(UnreadPhotoMsgEntity entity) {
        ContentValues values = new ContentValues();
        values.put(UserOperate.UID, entity.getUid());
        values.put(UserOperate.TYPE, entity.getType());
        // Each new notice starts unread, so it counts at once in getPhotoNotifyCount.
        values.put(UserOperate.OPERATE, NOTIFY_UNREAD);
        // DATA1 keeps the pid as a column. DATA2 keeps the full entity, which is all that
        // getPhotoNotifyList reads back.
        values.put(UserOperate.DATA1, entity.getPid());
        values.put(UserOperate.DATA2, mGson.toJson(entity));
        getContentResolver().insert(UserOperate.CONTENT_URI, values);
    }

    @Override
    public int getPhotoNotifyCount() {
        Cursor cursor = getContentResolver().query(UserOperate.CONTENT_URI, new String[]{"COUNT(*)"},
                NOTIFY_SELECTION, new String[]{String.valueOf(NOTIFY_UNREAD)}, null);
        // A null cursor counts as 0.
        if (cursor == null) {
            return 0;
        }
        try {
            // An empty cursor also counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void resetPhotoNotifyCount() {
        ContentValues values = new ContentValues();
        // Marks every unread comment and vote notice read. The rows stay, but they drop out of
        // both the count and the list.
        values.put(UserOperate.OPERATE, NOTIFY_READ);
        getContentResolver().update(UserOperate.CONTENT_URI, values, NOTIFY_SELECTION,
                new String[]{String.valueOf(NOTIFY_UNREAD)});
    }

    @Override
    public List<UnreadPhotoMsgEntity> getPhotoNotifyList() {
        List<UnreadPhotoMsgEntity> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(UserOperate.CONTENT_URI, new String[]{UserOperate.DATA2},
                NOTIFY_SELECTION, new String[]{String.valueOf(NOTIFY_UNREAD)}, UserOperate._ID + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(mGson.fromJson(cursor.getString(0), UnreadPhotoMsgEntity.class));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Shared by both timeline loads. The user_trend cursor must also carry the photo columns,
     * since readPhoto and the path reads below need them.
     */
    private List<UserTrendEntity> queryUserTrends(String selection, String[] args) {
        List<UserTrendEntity> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(UserTrend.CONTENT_URI, null, selection, args,
                "user_trend." + UserTrend.SORT + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    UserTrendEntity entity = readPhoto(cursor, new UserTrendEntity());
                    entity.setPhotoLocalPath(cursor.getString(cursor.getColumnIndex(Photo.LOCAL_PATH)));
                    entity.setPhotoThumbPath(cursor.getString(cursor.getColumnIndex(Photo.THUMB_PATH)));
                    entity.setUploadStatus(UserTrendEntity.UploadStatus.valueOf(
                            cursor.getInt(cursor.getColumnIndex(UserTrend.UPLOAD_STATUS))));
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Serves both wall and timeline photos. Local paths are added only for a UserTrendEntity, so
     * saving a wall photo leaves them out of the values.
     */
    private ContentValues photoValues(PhotoWallDetailEntity entity) {
        ContentValues values = new ContentValues();
        values.put(Photo.PID, entity.getPid());
        values.put(Photo.UID, entity.getUid());
        values.put(Photo.REMOTE_URL, entity.getPhotoRemoteUrl());
        values.put(Photo.THUMB_URL, entity.getPhotoThumbUrl());
        values.put(Photo.DESCRIPTION, entity.getDescription());
        values.put(Photo.ADDRESS, entity.getAddress());
        values.put(Photo.UPLOAD_TIME, entity.getUploadTime());
        values.put(Photo.VOTE_COUNT, entity.getVoteCount());
        values.put(Photo.COMMENT_COUNT, entity.getCommentCount());
        // Stored as 1 or 0. readPhoto treats only 1 as voted.
        values.put(Photo.VOTE_STATUS, entity.getIsVoted() ? 1 : 0);
        values.put(Photo.TAG_ID, entity.getTagId());
        values.put(Photo.WIDTH, entity.getWidth());
        values.put(Photo.HEIGHT, entity.getHeight());
        if (entity instanceof UserTrendEntity) {
            values.put(Photo.LOCAL_PATH, ((UserTrendEntity) entity).getPhotoLocalPath());
            values.put(Photo.THUMB_PATH, ((UserTrendEntity) entity).getPhotoThumbPath());
        }
        return values;
    }

    private ContentValues userTrendValues(String uid, UserTrendEntity entity) {
        ContentValues values = new ContentValues();
        values.put(UserTrend.PID, entity.getPid());
        values.put(UserTrend.UID, uid);
        values.put(UserTrend.UPLOAD_STATUS, entity.getUploadStatus().ordinal());
        // SORT holds the upload time, which gives the newest-first timeline order.
        values.put(UserTrend.SORT, entity.getUploadTime());
        return values;
    }

    /**
     * Fills the fields common to wall and timeline photos and returns the same entity it was
     * given, so the caller keeps its subtype.
     */
    private <T extends PhotoWallDetailEntity> T readPhoto(Cursor cursor, T entity) {
        entity.setPid(cursor.getString(cursor.getColumnIndex(Photo.PID)));
        entity.setUid(cursor.getString(cursor.getColumnIndex(Photo.UID)));
        entity.setPhotoRemoteUrl(cursor.getString(cursor.getColumnIndex(Photo.REMOTE_URL)));
        entity.setPhotoThumbUrl(cursor.getString(cursor.getColumnIndex(Photo.THUMB_URL)));
        entity.setDescription(cursor.getString(cursor.getColumnIndex(Photo.DESCRIPTION)));
        entity.setAddress(cursor.getString(cursor.getColumnIndex(Photo.ADDRESS)));
        entity.setUploadTime(cursor.getLong(cursor.getColumnIndex(Photo.UPLOAD_TIME)));
        entity.setVoteCount(cursor.getInt(cursor.getColumnIndex(Photo.VOTE_COUNT)));
        entity.setCommentCount(cursor.getInt(cursor.getColumnIndex(Photo.COMMENT_COUNT)));
        entity.setIsVoted(cursor.getInt(cursor.getColumnIndex(Photo.VOTE_STATUS)) == 1);
        entity.setTagId(cursor.getInt(cursor.getColumnIndex(Photo.TAG_ID)));
        entity.setWidth(cursor.getInt(cursor.getColumnIndex(Photo.WIDTH)));
        entity.setHeight(cursor.getInt(cursor.getColumnIndex(Photo.HEIGHT)));
        return entity;
    }
}
