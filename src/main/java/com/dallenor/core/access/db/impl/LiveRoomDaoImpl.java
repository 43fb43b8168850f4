/*
 * Reads and writes live rooms as rows of the content provider's groups table, matching rows by
 * gid. infoValues builds the fields the server describes, and the writing methods add the follow
 * status to them or leave it out. loadLiveRoomList returns a snapshot of all rows.
 * getLiveRoomsCursorLoader builds a loader over the same query, sorted the same way, for a screen
 * to observe. saveLiveRoom updates a row and falls back to insert, while updateLiveRoomInfo only
 * updates.
 */
package com.dallenor.core.access.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.dallenor.core.access.base.BaseAccessDao;
import com.dallenor.core.access.db.ILiveRoomDao;
import com.dallenor.core.entity.group.LiveRoomEntity;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.chat.provider.ITContentProvider.Groups;

/**
 * Live rooms in the groups table, one row per gid (inserts replace).
 */
public class LiveRoomDaoImpl extends BaseAccessDao implements ILiveRoomDao {

    public LiveRoomDaoImpl(Context context) {
        super(context);
    }

    @Override
    public List<LiveRoomEntity> loadLiveRoomList() {
        List<LiveRoomEntity> list = new ArrayList<>();
        // The null projection returns every column, which cursor2LiveRoom needs. Rows come back
        // lowest _ID first.
        Cursor cursor = getContentResolver().query(Groups.CONTENT_URI, null, null, null, Groups._ID + " ASC");
        // A null cursor gives an empty list, never null.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(cursor2LiveRoom(cursor));
                }
            } finally {
                // Runs even when mapping a row throws, so the cursor is never left open.
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public boolean updateLiveRoomStatus(String roomId, int status) {
        ContentValues values = new ContentValues();
        values.put(Groups.STATUS, status);
        // True only when at least one row with this gid changed. An unknown roomId gives false and
        // inserts nothing.
        return getContentResolver().update(Groups.CONTENT_URI, values, Groups.GID + "=?", new String[]{roomId}) > 0;
    }

    @Override
    public void insertLiveRoom(LiveRoomEntity entity) {
        ContentValues values = infoValues(entity);
        // Unlike updateLiveRoomInfo, this write carries the status too.
        values.put(Groups.STATUS, entity.status);
        getContentResolver().insert(Groups.CONTENT_URI, values);
    }

    @Override
    public CursorLoader getLiveRoomsCursorLoader() {
        // Uses the same URI and sort order as loadLiveRoomList, so the loader shows rows in the
        // same order. The caller owns and starts the loader.
        return new CursorLoader(getContext(), Groups.CONTENT_URI, null, null, null, Groups._ID + " ASC");
    }

    /**
     * Updates the room when it is stored, else inserts it.
     */
    @Override
    public void saveLiveRoom(LiveRoomEntity entity) {
        ContentValues values = infoValues(entity);
        values.put(Groups.STATUS, entity.status);
        // The update count decides the branch. For example, gid "g1" already stored gives 1, so
        // only that row changes. A new gid gives 0, which inserts a full row including its status.
        if (getContentResolver().update(Groups.CONTENT_URI, values, Groups.GID + "=?", new String[]{entity.gid}) == 0) {
            getContentResolver().insert(Groups.CONTENT_URI, values);
        }
    }

    /**
     * Refreshes what the server tells about a stored room and keeps its follow status.
     */
    @Override
    public void updateLiveRoomInfo(LiveRoomEntity entity) {
        // infoValues has no STATUS, so the stored status is kept. A gid that is not stored changes
        // nothing and inserts nothing.
        getContentResolver().update(Groups.CONTENT_URI, infoValues(entity), Groups.GID + "=?", new String[]{entity.gid});
    }

    /**
     * Holds the server-side fields only. Status is left out so that refreshing a room's info never
     * overwrites its follow status.
     */
    private ContentValues infoValues(LiveRoomEntity entity) {
        ContentValues values = new ContentValues();
        values.put(Groups.GID, entity.gid);
        values.put(Groups.NAME, entity.name);
        values.put(Groups.ICON, entity.icon);
        values.put(Groups.TAG, entity.tag);
        values.put(Groups.DESCRIPTION, entity.description);
        values.put(Groups.AREA, entity.area);
        values.put(Groups.ONLINE, entity.online);
        values.put(Groups.TOTAL, entity.total);
        return values;
    }

    /**
     * Expects the cursor to carry every groups column read here, as the null projection in
     * loadLiveRoomList provides.
     */
    private LiveRoomEntity cursor2LiveRoom(Cursor cursor) {
        LiveRoomEntity entity = new LiveRoomEntity();
        entity.gid = cursor.getString(cursor.getColumnIndex(Groups.GID));
        entity.name = cursor.getString(cursor.getColumnIndex(Groups.NAME));
        entity.icon = cursor.getString(cursor.getColumnIndex(Groups.ICON));
        entity.tag = cursor.getString(cursor.getColumnIndex(Groups.TAG));
        entity.description = cursor.getString(cursor.getColumnIndex(Groups.DESCRIPTION));
        entity.area = cursor.getString(cursor.getColumnIndex(Groups.AREA));
        entity.online = cursor.getInt(cursor.getColumnIndex(Groups.ONLINE));
        entity.total = cursor.getInt(cursor.getColumnIndex(Groups.TOTAL));
        entity.status = cursor.getInt(cursor.getColumnIndex(Groups.STATUS));
        return entity;
    }
}
