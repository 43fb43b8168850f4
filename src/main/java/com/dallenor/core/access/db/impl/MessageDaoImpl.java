/*
 * Answers photo-notification queries by delegating to IPhotoWallDao, and adds the sender's display
 * name and avatar from the local contacts. Both collaborators come from the application's Dagger
 * component during construction. Counting and resetting pass straight through. Only the list goes
 * on to look up each sender.
 */
package com.dallenor.core.access.db.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccessDao;
import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import java.util.List;

import javax.inject.Inject;

/**
 * The photo notifications are kept by the photo-wall DAO; this one adds who sent each of them.
 */
public class MessageDaoImpl extends BaseAccessDao implements IMessageDao {

    @Inject
    IPhotoWallDao mPhotoWallDao;

    @Inject
    IContactLogic mContactLogic;

    public MessageDaoImpl(Context context) {
        super(context);
        // Both injected fields stay null until this runs, so the app component must exist before
        // any MessageDaoImpl is built.
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    public int getPhotoNotifyCount() {
        return mPhotoWallDao.getPhotoNotifyCount();
    }

    @Override
    public void resetPhotoNotifyCount() {
        mPhotoWallDao.resetPhotoNotifyCount();
    }

    /**
     * Each notification gets its sender's name and avatar when the sender is known locally.
     */
    @Override
    public List<UnreadPhotoMsgEntity> getPhotoUnread() {
        // Holds only unread comment and vote notices, newest first, decoded from their stored
        // JSON.
        List<UnreadPhotoMsgEntity> list = mPhotoWallDao.getPhotoNotifyList();
        for (UnreadPhotoMsgEntity entity : list) {
            // A notice with no uid skips the contact lookup and keeps its stored fields.
            if (TextUtils.isEmpty(entity.getUid())) {
                continue;
            }
            // Reads the sender from local contacts, with no network request.
            FriendEntity friend = mContactLogic.syncGetFriendFromLocal(entity.getUid());
            // An unknown sender leaves the name and avatar that were saved with the notice.
            if (friend != null) {
                entity.setDisplayName(friend.getUserInfo().getDisplayName());
                entity.setAvatar(friend.getUserInfo().getAvatar());
            }
        }
        return list;
    }
}
