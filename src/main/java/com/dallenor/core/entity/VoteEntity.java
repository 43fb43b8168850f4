package com.dallenor.core.entity;

/**
 * A like: the uid of the user who liked and the time in milliseconds. The user's name and icon
 * are filled in once they are known.
 */
public class VoteEntity {

    private String uid;
    private long time;
    private CommentEntity.User user;

    public VoteEntity(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CommentEntity.User getUser() {
        return user;
    }

    public void setUser(CommentEntity.User user) {
        this.user = user;
    }
}
