/*
 * Declares storage for live rooms: listing, inserting, saving, and updating info or status. It
 * also exposes a support-library CursorLoader for loading them asynchronously.
 */
package com.dallenor.core.access.db;

import android.support.v4.content.CursorLoader;

import com.dallenor.core.entity.group.LiveRoomEntity;

import java.util.List;

public interface ILiveRoomDao {

    List<LiveRoomEntity> loadLiveRoomList();


    boolean updateLiveRoomStatus(String roomId, int status);

    void insertLiveRoom(LiveRoomEntity entity);

    CursorLoader getLiveRoomsCursorLoader();

    void saveLiveRoom(LiveRoomEntity list);

    void updateLiveRoomInfo(LiveRoomEntity list);
}
