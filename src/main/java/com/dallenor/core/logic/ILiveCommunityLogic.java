package com.dallenor.core.logic;

import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.callback.LogicCallBack;

import java.util.List;

/**
 * Live room detail, following and members. Callbacks run on the main thread; onError gets an
 * Integer code.
 */
public interface ILiveCommunityLogic {

    /**
     * The room as the server tells it now, or as stored when the server cannot be reached.
     */
    void getLiveRoom(String gid, LogicCallBack<LiveRoomEntity> callBack);

    void followLiveRoom(String gid, LogicCallBack<Void> callBack);

    void quitLiveRoom(String gid, LogicCallBack<Void> callBack);

    /**
     * One page (from 1) of the room's members; an empty page is the end.
     */
    void getLiveRoomMembers(String gid, int page, LogicCallBack<List<FriendEntity>> callBack);
}
