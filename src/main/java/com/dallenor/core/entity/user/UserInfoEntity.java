/*
 * Extends the account record with profile fields. Its own string fields start null and the two
 * enums start at EMPTY. Only getAvatarThumb derives a value; every other member stores or returns
 * a field.
 */
package com.dallenor.core.entity.user;

import android.text.TextUtils;

import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.Sex;

/**
 * The user_info row over the account: names, avatar and profile. The enums start as EMPTY.
 */
public class UserInfoEntity extends UserAccountEntity {

    private String nickName;

    private String displayName;

    private String remarkName;

    private String sortKey;

    private String avatar;

    private String birth;

    private String sig;

    private String location;

    /**
     * EMPTY, not null, is the default here and for sex, matching ordinal 0 of both enums.
     */
    private Constellation constellation = Constellation.EMPTY;

    private Sex sex = Sex.EMPTY;

    private long lastLoginTime;

    /**
     * Only the uid is passed on; account fields keep their defaults from UserAccountEntity.
     */
    public UserInfoEntity(String uid) {
        super(uid);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The file server keeps a 240x320 copy of each picture under the picture's URL plus
     * "_240_320" (SysConstant.THUMB_IMAGE_WIDTH/HEIGHT); an empty avatar stays empty.
     */
    public String getAvatarThumb() {
        // TextUtils.isEmpty is true for both null and "", and the value is returned unchanged, so
        // null stays null and "" stays "".
        if (TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        // Appends the suffix to the full URL, e.g. "abc" becomes "abc_240_320".
        return avatar + "_240_320";
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Constellation getConstellation() {
        return constellation;
    }

    public void setConstellation(Constellation constellation) {
        this.constellation = constellation;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
