/*
 * Converts user records from several sources into UserInfoEntity or FriendEntity objects: a
 * protobuf message, a JSON model, a string map, a chat contact object and a database cursor. The
 * proto, JSON, map and chat-contact converters derive the display name with getDisplayName and
 * then the sort key from that name with getSortKey, so the two always agree. The cursor reader
 * takes both as stored instead. Numeric text is parsed inside try blocks that print and swallow
 * NumberFormatException, leaving the rest of that block unset. Phone book rows become
 * PhoneContactEntity objects with a normalized area code and number.
 */
package com.dallenor.core.convert;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dallenor.core.entity.type.AccountState;
import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.util.SortKeyUtils;

import java.util.Map;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.ITContact;
import mobi.obreto.gsp.chat.model.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos;
import mobi.obreto.gsp.common.utils.SystemUtils;

/**
 * 联系人转换类 protoBuff类型和json的分开写
 */
public class ContactConvert {

    public static UserInfoEntity proto2UserInfoEntity(UserProtos.UserInfo userInfo) {
        UserInfoEntity userInfoEntity = new UserInfoEntity(userInfo.getUid());
        userInfoEntity.setAccountState(AccountState.valueOf(userInfo.getStat()));
        // Area is parsed before phone in one try block, so a bad area also skips the phone, while
        // a bad phone keeps the area already set.
        try {
            if (!TextUtils.isEmpty(userInfo.getArea()))
            userInfoEntity.setArea(Integer.parseInt(userInfo.getArea()));
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                if (userInfo.getPhone().contains("&")) {
                    // A phone containing '&' keeps only the part after the first '&': "12&345"
                    // gives 345. The -1 limit keeps trailing empty parts, so "12&" yields "",
                    // parseLong throws, and the catch below absorbs it.
                    userInfoEntity.setPhone(Long.parseLong(userInfo.getPhone().split("&", -1)[1]));
                } else {
                    userInfoEntity.setPhone(Long.parseLong(userInfo.getPhone()));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        userInfoEntity.setAvatar(userInfo.getIcon());
        userInfoEntity.setBirth(userInfo.getBirthday());
        userInfoEntity.setConstellation(Constellation.valueOf(userInfo.getConstellation()));
        userInfoEntity.setUserName(userInfo.getUserName());
        userInfoEntity.setRemarkName(userInfo.getRemarkName());
        userInfoEntity.setSig(userInfo.getSig());
        userInfoEntity.setSex(Sex.valueOf(userInfo.getSex()));
        userInfoEntity.setLocation(userInfo.getLoc());
        userInfoEntity.setNickName(userInfo.getNick());
        userInfoEntity.setLastLoginTime(userInfo.getLastLoginTime());
        // Only this converter passes a remark name, which outranks nick, user name and uid in
        // getDisplayName.
        String displayName = getDisplayName(userInfo.getUid(), userInfo.getNick(), userInfo.getUserName(),
                userInfo.getRemarkName());
        userInfoEntity.setDisplayName(displayName);
        userInfoEntity.setSortKey(getSortKey(displayName));
        return userInfoEntity;
    }

    /**
     * Same mapping as the proto converter, but the phone is parsed whole with no '&' handling and
     * no remark name is read, so the display name falls back from nick to user name to uid.
     */
    public static UserInfoEntity json2UserInfoEntity(UserInfo userInfo) {
        UserInfoEntity userInfoEntity = new UserInfoEntity(userInfo.uid);
        userInfoEntity.setAccountState(AccountState.valueOf(userInfo.stat));
        try {
            if (!TextUtils.isEmpty(userInfo.area))
            userInfoEntity.setArea(Integer.parseInt(userInfo.area));
            if (!TextUtils.isEmpty(userInfo.phone)) {
                userInfoEntity.setPhone(Long.parseLong(userInfo.phone));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        userInfoEntity.setAvatar(userInfo.icon);
        userInfoEntity.setBirth(userInfo.birthday);
        userInfoEntity.setConstellation(Constellation.valueOf(userInfo.constellation));
        userInfoEntity.setUserName(userInfo.userName);
        userInfoEntity.setSig(userInfo.sig);
        userInfoEntity.setSex(Sex.valueOf(userInfo.sex));
        userInfoEntity.setLocation(userInfo.loc);
        userInfoEntity.setNickName(userInfo.nick);
        userInfoEntity.setLastLoginTime(userInfo.lastLoginTime);
        String  displayName = getDisplayName(userInfo.uid, userInfo.nick, userInfo.userName,null);
        userInfoEntity.setDisplayName(displayName);
        userInfoEntity.setSortKey(getSortKey(displayName));
        return userInfoEntity;
    }

    /**
     * Rebuilds a friend from a row by fixed column names. Display name and sort key come from the
     * stored columns rather than being recomputed, so they reflect what was saved.
     */
    public static FriendEntity cursor2FriendEntity(Cursor cursor) throws Exception {
        long uid = cursor.getLong(cursor.getColumnIndex("uid"));
        int accountState = cursor.getInt(cursor.getColumnIndex("accountState"));
        int area = cursor.getInt(cursor.getColumnIndex("area"));
        long phone = cursor.getLong(cursor.getColumnIndex("phone"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        String password = cursor.getString(cursor.getColumnIndex("password"));
        int friendShip = cursor.getInt(cursor.getColumnIndex("friendShip"));
        String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
        String displayName = cursor.getString(cursor.getColumnIndex("displayName"));
        String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
        String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        int sex = cursor.getInt(cursor.getColumnIndex("sex"));
        String birth = cursor.getString(cursor.getColumnIndex("birth"));
        int constellation = cursor.getInt(cursor.getColumnIndex("constellation"));
        String location = cursor.getString(cursor.getColumnIndex("location"));
        String sig = cursor.getString(cursor.getColumnIndex("sig"));
        long lastLoginTime = cursor.getLong(cursor.getColumnIndex("lastLoginTime"));

        // The uid column is read as a number, but the entity is keyed on its string form.
        UserInfoEntity userInfoEntity = new UserInfoEntity(String.valueOf(uid));
        userInfoEntity.setAccountState(AccountState.valueOf(accountState));
        userInfoEntity.setArea(area);
        userInfoEntity.setPhone(phone);
        userInfoEntity.setUserName(userName);
        userInfoEntity.setPassword(password);
        userInfoEntity.setNickName(nickName);
        userInfoEntity.setDisplayName(displayName);
        userInfoEntity.setRemarkName(remarkName);
        userInfoEntity.setSortKey(sortKey);
        userInfoEntity.setAvatar(avatar);
        userInfoEntity.setSex(Sex.valueOf(sex));
        userInfoEntity.setBirth(birth);
        userInfoEntity.setConstellation(Constellation.valueOf(constellation));
        userInfoEntity.setLocation(location);
        userInfoEntity.setSig(sig);
        userInfoEntity.setLastLoginTime(lastLoginTime);

        // Friendship is read from the row as an int and set on the FriendEntity wrapper, not on
        // the user entity.
        FriendEntity friendEntity = new FriendEntity(userInfoEntity);
        friendEntity.setFriendShip(FriendShip.valueOf(friendShip));
        return friendEntity;
    }

    /**
     * Returns null when the row lacks a name or a number. country_code is the area used for
     * numbers without a leading '+'. It must be a decimal string, because Integer.parseInt below
     * throws otherwise and the exception reaches the caller.
     */
    public static PhoneContactEntity cursor2PhoneContactEntity(String country_code,
                                                               Cursor cursor) throws Exception {
        cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        PhoneContactEntity entity = new PhoneContactEntity(displayName);
        entity.setSortKey(getSortKey(displayName));
        PhoneContactEntity.PhoneNumber phone = new PhoneContactEntity.PhoneNumber();
        //如果是+开头 则是国际号码
        if (phoneNumber.charAt(0) == '+'){
            // For an international number, the area code comes from SystemUtils.getAreaCode
            // applied to the number with every '+' removed; an empty result rejects the contact.
            country_code = SystemUtils.getAreaCode(phoneNumber.replace("+",""));
            if (TextUtils.isEmpty(country_code)){
                Logger.w("PhoneContact number is Illegal,number= " + phoneNumber);
                return null;
            }
            // Skips the '+' plus the code's length: if the code found were "86", "+86123" would
            // become "123".
            phoneNumber = phoneNumber.substring(country_code.length()+1);
        }
        // Drops every non-digit and then any leading zeros, so "0 12-34" becomes "1234". A number
        // with no nonzero digit becomes empty, so the phone stays unset while the area is still
        // set.
        phoneNumber = phoneNumber.replaceAll("\\D","").replaceAll("^[0]*","");
        phone.setArea(Integer.parseInt(country_code));
        if (!TextUtils.isEmpty(phoneNumber)) {
            phone.setPhone(Long.parseLong(phoneNumber));
        }
        entity.setPhoneNumber(phone);
        return entity;
    }

    /**
     * Builds a user from string key/value pairs. The display name is computed from the raw nick
     * and user name before any parsing, so it does not depend on the numeric fields.
     */
    public static UserInfoEntity msg2UserInfoEntity(Map<String, String> map) {
        UserInfoEntity userInfoEntity = new UserInfoEntity(map.get("uid"));
        String userName = map.get("userName");
        String stat = map.get("stat");
        String area = map.get("area");
        String phone = map.get("phone");
        String nick = map.get("nick");
        String icon = map.get("icon");
        String birthday = map.get("birthday");
        String sig = map.get("sig");
        String loc = map.get("loc");
        String lastLoginTime = map.get("lastLoginTime");
        String constellation = map.get("constellation");
        String sex = map.get("sex");
        String displayName = getDisplayName(userInfoEntity.getUid(), nick, userName, null);
        userInfoEntity.setDisplayName(displayName);
        userInfoEntity.setSortKey(getSortKey(displayName));
        userInfoEntity.setUserName(userName);
        userInfoEntity.setNickName(nick);
        // All numeric fields share this try block in the order area, phone, stat, sex,
        // constellation, lastLoginTime. The first value that fails to parse is left unset, and so
        // is every one after it.
        try {
            if (!TextUtils.isEmpty(area))
                userInfoEntity.setArea(Integer.parseInt(area));
            if (!TextUtils.isEmpty(phone)) {
                userInfoEntity.setPhone(Long.parseLong(phone));
            }
            if (!TextUtils.isEmpty(stat)) {
                userInfoEntity.setAccountState(AccountState.valueOf(Integer.parseInt(stat)));

            }
            if (!TextUtils.isEmpty(sex)) {
                userInfoEntity.setSex(Sex.valueOf(Integer.parseInt(sex)));
            }
            if (!TextUtils.isEmpty(constellation)) {
                userInfoEntity.setConstellation(
                        Constellation.valueOf(Integer.parseInt(constellation)));
            }
            if (!TextUtils.isEmpty(lastLoginTime)) {
                userInfoEntity.setLastLoginTime(Long.parseLong(lastLoginTime));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Text fields are set only when non-empty. They sit outside the try block, so they are
        // applied even when a number failed to parse.
        if (!TextUtils.isEmpty(icon)) {
            userInfoEntity.setAvatar(icon);
        }
        if (!TextUtils.isEmpty(birthday)) {
            userInfoEntity.setBirth(birthday);
        }
        if (!TextUtils.isEmpty(sig)) {
            userInfoEntity.setSig(sig);
        }
        if (!TextUtils.isEmpty(loc)) {
            userInfoEntity.setLocation(loc);
        }
        return userInfoEntity;
    }

    /**
     * Same shape as msg2UserInfoEntity, but the contact already holds account state, sex,
     * constellation and login time as numbers, so only area and phone need parsing. The original
     * icon URL becomes the avatar, and friendshipStatus sets the friendship.
     */
    public static FriendEntity iTContact2FriendEntity(ITContact itContact){
        UserInfoEntity userInfoEntity = new UserInfoEntity(itContact.uid);

        String userName = itContact.userName;
        int stat = itContact.accountStatus;
        String area = itContact.area;
        String phone = itContact.phone;
        String nick = itContact.nick;
        String icon = itContact.originIconUrl;
        String birthday = itContact.birthday;
        String sig = itContact.sig;
        String loc = itContact.location;
        long lastLoginTime = itContact.lastLoginTime;
        int constellation = itContact.constellation;
        int sex = itContact.sex;

        String displayName = getDisplayName(userInfoEntity.getUid(), nick, userName, null);
        userInfoEntity.setDisplayName(displayName);
        userInfoEntity.setSortKey(getSortKey(displayName));
        userInfoEntity.setUserName(userName);
        userInfoEntity.setNickName(nick);
        userInfoEntity.setAccountState(AccountState.valueOf(stat));
        try {
            if (!TextUtils.isEmpty(area))
                userInfoEntity.setArea(Integer.parseInt(area));
            if (!TextUtils.isEmpty(phone)) {
                userInfoEntity.setPhone(Long.parseLong(phone));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        userInfoEntity.setSex(Sex.valueOf(sex));
        userInfoEntity.setConstellation(
                Constellation.valueOf(constellation));
        userInfoEntity.setLastLoginTime(lastLoginTime);
        if (!TextUtils.isEmpty(icon)) {
            userInfoEntity.setAvatar(icon);
        }
        if (!TextUtils.isEmpty(birthday)) {
            userInfoEntity.setBirth(birthday);
        }
        if (!TextUtils.isEmpty(sig)) {
            userInfoEntity.setSig(sig);
        }
        if (!TextUtils.isEmpty(loc)) {
            userInfoEntity.setLocation(loc);
        }
        FriendEntity friendEntity = new FriendEntity(userInfoEntity);
        friendEntity.setFriendShip(FriendShip.valueOf(itContact.friendshipStatus));
        return friendEntity;
    }

    /**
     * Placeholder friend for a uid with no known details; the uid serves as the display name and
     * as the source of the sort key.
     */
    public static FriendEntity getEmptyFriendEntity(String uid) {
        UserInfoEntity userInfoEntity = new UserInfoEntity(uid);
        userInfoEntity.setDisplayName(uid);
        userInfoEntity.setSortKey(getSortKey(uid));
        return new FriendEntity(userInfoEntity);
    }

    /**
     * Same placeholder as getEmptyFriendEntity, without the FriendEntity wrapper.
     */
    public static UserInfoEntity getEmptyUserInfoEntity(String uid) {
        UserInfoEntity userInfoEntity = new UserInfoEntity(uid);
        userInfoEntity.setDisplayName(uid);
        userInfoEntity.setSortKey(getSortKey(uid));
        return userInfoEntity;
    }

    /**
     * Returns the first non-empty value of remark name, nick, user name and uid, in that order;
     * for example, an empty nick with user name "x" gives "x". The uid is returned as is, even
     * when it is empty or null.
     */
    public static String getDisplayName(String uid, String nick, String userName, String remarkName) {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        } else if (!TextUtils.isEmpty(nick)) {
            return nick;
        } else if (!TextUtils.isEmpty(userName)) {
            return userName;
        } else {
            return uid;
        }
    }

    /**
     * 获取排序所用到的key
     * 逐字符取标签拼接，首字符的标签为‘#’时只返回‘#’
     */
    public static String getSortKey(String str) {
        // str must not be null, since str.length() is called on it, and an empty string returns ""
        // because the loop never runs. Each step passes getLabel the suffix that starts at i. A
        // '#' label after the first position is appended like any other label.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String tempStr = SortKeyUtils.getLabel(str.substring(i));
            result.append(tempStr);
            if (i == 0 && tempStr.equals("#")) {
                break;
            }
        }
        return result.toString();
    }
}
