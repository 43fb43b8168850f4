package com.dallenor.core.entity;

import android.text.TextUtils;

import mobi.obreto.gsp.chat.ITMessage;

/**
 * A chat row: the message with its sender's avatar and name as the list shows them.
 */
public class MessageEntity {

    private ITMessage message;
    private String avatar;
    private String displayName;

    public ITMessage getMessage() {
        return message;
    }

    public void setMessage(ITMessage message) {
        this.message = message;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The 240x320 thumbnail of the avatar, e.g. "a1" gives "a1_240_320"; null without an avatar.
     */
    public String getAvatarThumb() {
        return TextUtils.isEmpty(avatar) ? null : avatar + "_240_320";
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
