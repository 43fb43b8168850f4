/*
 * Static mappers, each of which builds or fills one entity from a single protocol message or
 * contact entity, with no state shared between calls. Numeric uids from the protocol become
 * strings through String.valueOf to match the entities' String uid. Where a user's icon is needed,
 * the avatar thumbnail is used, and the full avatar is used when the thumbnail is null or empty.
 */
package com.dallenor.core.convert;

import android.text.TextUtils;

import com.dallenor.core.entity.CommentEntity;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.protocol.protobuf.PhotoWall;

/**
 * Turns the photo wall's protocol messages and the contacts' entities into the entities the logic
 * layer hands to the screens.
 */
public class ConvertLogicUtil {

    /**
     * friendEntity and its user info must not be null. Only the name and icon are copied.
     */
    public static CommentEntity.User friendEntityToCommentUser(FriendEntity friendEntity) {
        CommentEntity.User user = new CommentEntity.User();
        UserInfoEntity userInfo = friendEntity.getUserInfo();
        user.setDisplayName(userInfo.getDisplayName());
        user.setUserIcon(TextUtils.isEmpty(userInfo.getAvatarThumb()) ? userInfo.getAvatar() : userInfo.getAvatarThumb());
        return user;
    }

    /**
     * The signed-in user's own photos are marked SELF, which lets the wall offer delete on them.
     */
    public static PhotoWallDetailEntity.User friendEntityToPhotoWallUser(FriendEntity friendEntity, String myUid) {
        PhotoWallDetailEntity.User user = new PhotoWallDetailEntity.User();
        UserInfoEntity userInfo = friendEntity.getUserInfo();
        user.setDisplayName(userInfo.getDisplayName());
        user.setAvatarThumb(TextUtils.isEmpty(userInfo.getAvatarThumb()) ? userInfo.getAvatar() : userInfo.getAvatarThumb());
        user.setLocation(userInfo.getLocation());
        // TextUtils.equals also matches when both uids are null, so a null myUid marks a user with
        // a null uid as SELF.
        user.setFriendShip(TextUtils.equals(myUid, userInfo.getUid()) ? FriendShip.SELF : friendEntity.getFriendShip());
        return user;
    }

    /**
     * Fills the entity the caller passes in and returns it, so a subclass comes back as its own
     * type. The entity's user and comments are left untouched. For example, a vote status of 1
     * sets isVoted to true, and any other value, 0 included, sets it to false.
     */
    public static <T extends PhotoWallDetailEntity> T proto2PhotoWallDetailEntity(PhotoWall.PhotoWallItem item, T entity) {
        entity.setPid(item.getPid());
        entity.setUid(String.valueOf(item.getUid()));
        entity.setPhotoRemoteUrl(item.getUrl());
        entity.setPhotoThumbUrl(item.getThumbUrl());
        entity.setDescription(item.getDescr());
        entity.setAddress(item.getAddress());
        entity.setUploadTime(item.getUploadTime());
        entity.setVoteCount(item.getVoteCount());
        entity.setCommentCount(item.getCommentCount());
        entity.setIsVoted(item.getVoteStatus() == 1);
        entity.setWidth(item.getWidth());
        entity.setHeight(item.getHeight());
        entity.setTagId(item.getTag());
        return entity;
    }

    public static PhotoTagEntity proto2PhotoTagEntity(PhotoWall.PhotoTag tag) {
        // The tag id goes into the constructor, and the name and home flag are copied after it.
        PhotoTagEntity entity = new PhotoTagEntity(tag.getTagId());
        entity.setName(tag.getName());
        entity.setHome(tag.getIsHome());
        return entity;
    }

    public static PhotoCommentEntity proto2PhotoCommentEntity(PhotoWall.PhotoComment comment) {
        // The writer's uid becomes a string, and the photo id is copied unchanged.
        PhotoCommentEntity entity = new PhotoCommentEntity(String.valueOf(comment.getUid()), comment.getPid());
        entity.setContent(comment.getContent());
        entity.setTime(comment.getTime());
        return entity;
    }

    public static PhotoVoteEntity proto2PhotoVoteEntity(PhotoWall.PhotoVote vote) {
        // Only the time is copied beyond the uid and photo id.
        PhotoVoteEntity entity = new PhotoVoteEntity(String.valueOf(vote.getUid()), vote.getPid());
        entity.setTime(vote.getTime());
        return entity;
    }
}
