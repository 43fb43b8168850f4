/*
 * A plain serializable holder with no logic. Its fields are filled by
 * ConvertLogicUtil.proto2PhotoWallDetailEntity from a PhotoWallItem, and user is built by
 * friendEntityToPhotoWallUser. The object is written whole when it is serialized, which is why the
 * nested User is Serializable as well.
 */
package com.dallenor.core.entity;

import com.dallenor.core.entity.type.FriendShip;

import java.io.Serializable;
import java.util.List;

/**
 * One photo of the wall: who posted it, where it is stored, its counts and whether the signed-in
 * user liked it. user and comments stay null until they are loaded.
 */
public class PhotoWallDetailEntity implements Serializable {

    /**
     * Photo id, copied unchanged from the protocol item.
     */
    private String pid;
    /**
     * The poster's numeric protocol uid in string form.
     */
    private String uid;
    private User user;
    private List<PhotoCommentEntity> comments;
    /**
     * Comes with the photo from the server, so it holds a value even while comments is still null.
     */
    private int commentCount;
    /**
     * True only when the protocol vote status was 1.
     */
    private boolean isVoted;
    private int voteCount;
    /**
     * URL of the full photo, while photoThumbUrl holds its thumbnail.
     */
    private String photoRemoteUrl;
    private String photoThumbUrl;
    /**
     * Copied unchanged from the protocol item's upload time.
     */
    private long uploadTime;
    private String description;
    private String address;
    /**
     * Width and height are copied from the protocol item as the photo's reported size.
     */
    private int width;
    private int height;
    /**
     * Id of the PhotoTagEntity the photo belongs to.
     */
    private int tagId;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<PhotoCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<PhotoCommentEntity> comments) {
        this.comments = comments;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Named get rather than is, and it pairs with setIsVoted.
     */
    public boolean getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getPhotoRemoteUrl() {
        return photoRemoteUrl;
    }

    public void setPhotoRemoteUrl(String photoRemoteUrl) {
        this.photoRemoteUrl = photoRemoteUrl;
    }

    public String getPhotoThumbUrl() {
        return photoThumbUrl;
    }

    public void setPhotoThumbUrl(String photoThumbUrl) {
        this.photoThumbUrl = photoThumbUrl;
    }

    /**
     * Returns the raw value set from the protocol, with no conversion.
     */
    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Compare with PhotoTagEntity.getTagId to find the photo's tag.
     */
    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * The poster as the wall shows it. friendShip SELF marks the signed-in user's own photos.
     */
    public static class User implements Serializable {
        private String displayName;
        /**
         * Holds the thumbnail, or the full avatar when the contact has no thumbnail.
         */
        private String avatarThumb;
        private String location;
        /**
         * Set to SELF when the poster's uid equals the signed-in uid, otherwise the contact's own
         * relation.
         */
        private FriendShip friendShip;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getAvatarThumb() {
            return avatarThumb;
        }

        public void setAvatarThumb(String avatarThumb) {
            this.avatarThumb = avatarThumb;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public FriendShip getFriendShip() {
            return friendShip;
        }

        public void setFriendShip(FriendShip friendShip) {
            this.friendShip = friendShip;
        }
    }
}
