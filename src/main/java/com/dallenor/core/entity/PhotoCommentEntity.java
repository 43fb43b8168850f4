/*
 * Ties a CommentEntity, built from its comment id, to a photo's pid, with an optional thumbnail
 * URL.
 */
package com.dallenor.core.entity;

public final class PhotoCommentEntity extends CommentEntity {

    private String thumbUrl;	// 图片小图地址
    /**
     * Fixed at construction; there is no setter.
     */
    private String pid;

    public PhotoCommentEntity(String commentId, String pid) {
        super(commentId);
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
