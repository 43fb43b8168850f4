package com.dallenor.core.access.db;

import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.entity.UserTrendEntity;

import java.util.List;

/**
 * Local copy of the photo wall (tables photo and photo_wall), of users' photo timelines (photo and
 * user_trend) and of the photo notices (user_operate).
 */
public interface IPhotoWallDao {

    /**
     * Page 1 replaces the category's rows; later pages are added after them.
     */
    void savePhotoWallList(int category, int page, List<PhotoWallDetailEntity> list);

    /**
     * The category's rows in the order the server sent them.
     */
    List<PhotoWallDetailEntity> loadPhotoWallList(int category);

    /**
     * Removes the photo from the wall, the timelines and the photo table.
     */
    void deletePhoto(String pid);

    /**
     * Stores photos the server lists for a user as posted.
     */
    void saveUserTrendList(String uid, List<UserTrendEntity> list);

    /**
     * The user's photos, newest first, posted ones and those of this device still to post.
     */
    List<UserTrendEntity> loadUserTrendList(String uid);

    /**
     * Stores a photo of this device that waits to be posted, under its local pid.
     */
    void insertUserTrend(UserTrendEntity entity);

    List<UserTrendEntity> loadUserTrendList(String uid, UserTrendEntity.UploadStatus status);

    void updateUploadStatus(String pid, UserTrendEntity.UploadStatus status);

    /**
     * Remembers the remote url of a photo whose file is on the server but that is not posted yet.
     */
    void updatePhotoRemoteUrl(String pid, String remoteUrl, String thumbUrl);

    /**
     * Marks a photo posted: its local pid is replaced by the server's pid.
     */
    void updatePosted(String localPid, String pid, long uploadTime);

    void savePhotoNotify(UnreadPhotoMsgEntity entity);

    int getPhotoNotifyCount();

    void resetPhotoNotifyCount();

    /**
     * The notices not read yet, newest first.
     */
    List<UnreadPhotoMsgEntity> getPhotoNotifyList();
}
