package com.dallenor.core.access.db;

import com.dallenor.core.entity.UnreadPhotoMsgEntity;

import java.util.List;

/**
 * Notifications about the user's own photos (comments and likes) pushed over the chat socket.
 */
public interface IMessageDao {

    int getPhotoNotifyCount();

    void resetPhotoNotifyCount();

    List<UnreadPhotoMsgEntity> getPhotoUnread();
}
