package com.dallenor.core.entity;

import java.io.Serializable;

/**
 * A comment: the uid of its writer, its text and its time in milliseconds. The writer's name and
 * icon are filled in once they are known.
 */
public class CommentEntity implements Serializable {

    private String uid;
    private String content;
    private long time;
    private User user;

    public CommentEntity(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Name and icon of a comment's or a vote's writer.
     */
    public static class User implements Serializable {
        private String displayName;
        private String userIcon;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }
    }
}
