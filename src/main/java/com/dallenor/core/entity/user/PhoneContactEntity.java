package com.dallenor.core.entity.user;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A contact of the phone's address book with its number and, when that number belongs to a user
 * of the app, the user's FriendEntity.
 */
public class PhoneContactEntity implements IndexableEntity {

    private String displayName;

    // 排序key
    private String sortKey;

    private String pinyin;

    private PhoneNumber phoneNumber;

    public PhoneContactEntity(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getFieldIndexBy() {
        return displayName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.displayName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String indexField) {
        this.pinyin = indexField;
    }

    /**
     * Area code and national number, e.g. 86 and 13800000000; the pair "area-phone" is how the
     * app matches a number to an account.
     */
    public static class PhoneNumber {

        private int area;

        private long phone;

        // 已注册用户; null when the number has no account
        private FriendEntity friendEntity;

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public long getPhone() {
            return phone;
        }

        public void setPhone(long phone) {
            this.phone = phone;
        }

        public FriendEntity getFriendEntity() {
            return friendEntity;
        }

        public void setFriendEntity(FriendEntity friendEntity) {
            this.friendEntity = friendEntity;
        }
    }
}
