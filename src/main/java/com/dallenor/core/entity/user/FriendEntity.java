/*
 * Wraps a user info object with a relationship state and a sort key for an indexed list. The
 * IndexableEntity callbacks read and write the wrapped user's display name and store the pinyin
 * key on this object.
 */
package com.dallenor.core.entity.user;

import com.dallenor.core.entity.type.FriendShip;

import me.yokeyword.indexablerv.IndexableEntity;

public class FriendEntity implements IndexableEntity {

    // 用户信息
    private UserInfoEntity userInfo;

    // 是否好友
    private FriendShip friendShip;

    // 排序key
    private String pinyin;

    /**
     * Only userInfo is set here; the state and pinyin start null, and userInfo must not be null
     * before the index callbacks run.
     */
    public FriendEntity(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public FriendShip getFriendShip() {
        // A state that was never set reads as IDLE, the same default FriendShip.valueOf gives for
        // unknown codes.
        return friendShip == null ? FriendShip.IDLE : friendShip;
    }

    public void setFriendShip(FriendShip friendShip) {
        this.friendShip = friendShip;
    }

    @Override
    public String getFieldIndexBy() {
        return userInfo.getDisplayName();
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes through to the wrapped object, so every holder of that same UserInfoEntity sees
        // the new name.
        userInfo.setDisplayName(indexField);
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void setFieldPinyinIndexBy(String indexField) {
        // Shares the field with setPinyin, so whichever of the two runs last decides the sort key.
        this.pinyin = indexField;
    }

}
