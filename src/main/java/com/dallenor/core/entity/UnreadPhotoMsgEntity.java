/*
 * Holds one photo notice as plain fields with getters and setters. type picks between the two
 * kinds declared as constants, and the sender's name and avatar are set apart from the rest.
 */
package com.dallenor.core.entity;

/**
 * A notice that another user commented on (TYPE_COMMENT) or liked (TYPE_VOTE) one of the
 * signed-in user's photos. displayName and avatar are filled in when the notice is shown.
 */
public class UnreadPhotoMsgEntity {

    /**
     * The two values type is meant to hold; nothing in this class checks it, so setType keeps any
     * int it is given.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_VOTE = 2;

    private int type;
    private String uid;
    private String pid;
    private String thumbUrl;
    private String content;
    private long time;
    /**
     * Together with avatar, empty until something sets them; the other fields describe the notice
     * itself.
     */
    private String displayName;
    private String avatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
