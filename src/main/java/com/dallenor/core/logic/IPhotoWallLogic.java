package com.dallenor.core.logic;

import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.logic.callback.LogicCallBack;

import java.util.List;

/**
 * Photo wall, comments, likes, users' photo timelines, photo upload and the photo map. Callbacks
 * run on the main thread; onError gets the server's code as an Integer (ProtoConstant), or
 * ERROR_CODE_UNKNOWN when the call itself failed.
 */
public interface IPhotoWallLogic {

    /**
     * Blocks until the tags are known: the tags of the last successful call, else the server's.
     */
    List<PhotoTagEntity> getPhotoWallTags();

    void getPhotoWallListFromNet(int category, int page, int filter, LogicCallBack<List<PhotoWallDetailEntity>> callBack);

    void getPhotoWallListFromDB(int category, LogicCallBack<List<PhotoWallDetailEntity>> callBack);

    void getPhotoWallDetailEntityUser(String uid, LogicCallBack<PhotoWallDetailEntity.User> callBack);

    void getCommentList(int page, String pid, LogicCallBack<List<PhotoCommentEntity>> callBack);

    /**
     * picUid is the photo's owner, who is told about the comment.
     */
    void postComment(String picUid, String pid, String content, LogicCallBack<Void> callBack);

    void getVoteList(int page, String pid, LogicCallBack<List<PhotoVoteEntity>> callBack);

    /**
     * vote.getUid() is the photo's owner. A second like of the same photo fails with VOTE_REPEAT.
     */
    void putVote(PhotoVoteEntity vote, LogicCallBack<Integer> callBack);

    void deletePhoto(String pid, LogicCallBack<Void> callBack);

    /**
     * Forgets a photo the server has taken down.
     */
    void removedPhoto(String pid, LogicCallBack<Void> callBack);

    /**
     * A second report of the same photo fails with DUPLI_REPOST.
     */
    void postReportPhoto(String uid, String pid, LogicCallBack<Integer> callBack);

    /**
     * Queues a local image for posting and returns its pending entry; ITService posts it.
     */
    void postUserTrend(String path, String description, Integer tagId, String address,
                       LogicCallBack<UserTrendEntity> callBack);

    /**
     * Queues a failed entry again.
     */
    void rePostUserTrend(UserTrendEntity entity, LogicCallBack<UserTrendEntity> callBack);

    /**
     * Posts the user's queued photos, one after another, in the background.
     */
    void postUserTrends(String uid);

    void getUserTrendListFromNet(String uid, int page, LogicCallBack<List<UserTrendEntity>> callBack);

    void getUserTrendListFromDB(String uid, LogicCallBack<List<UserTrendEntity>> callBack);

    void getCover(String uid, LogicCallBack<String> callBack);

    void uploadCover(String path, LogicCallBack<String> callBack);

    /**
     * Number of photo notices not read yet.
     */
    void getUnreadMsg(LogicCallBack<Integer> callBack);

    /**
     * Places around a point that have a photo, with the photo filled in.
     */
    void nearbySearch(double lat, double lng, int radius, String token, String area, String pageToken,
                      LogicCallBack<List<MapInfoWindowEntity>> callBack);

    void getUserInfoOnMapFromService(MapInfoWindowEntity entity, LogicCallBack<MapInfoWindowEntity> callBack);
}
