/*
 * Declares storage operations for phone contacts, friends, recommended friends, new non-friend
 * contacts, the black list and account fields. Most methods take the owning user's id string,
 * named userId, account or myid, as their first argument.
 */
package com.dallenor.core.access.db;

import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.List;
import java.util.Map;

import mobi.obreto.gsp.chat.proto.ContactProtos;

public interface IContactDao {

    void savePhoneContact(List<ContactProtos.Contact> contacts, String userId);

    /**
     * 读取手机通讯录联系人
     */
    List<PhoneContactEntity> loadPhoneContactList(String userId);

    /**
     * 载入好友列表
     */
    List<FriendEntity> loadFriendList(String userId);


    /**
     * Takes a tag string alongside the user id; the implementing class decides how the tag affects
     * the returned list.
     */
    List<FriendEntity> loadFriendList(String userId, String tag);

    /**
     * 读取已保存的推荐好友
     */
    List<String> loadRecommendFriend(String userId);

    /**
     * 保存推荐好友
     *
     * @param userId	当前用户的Id
     * @param ids              用户的ID
     */
    void insertRecommendFriend(String userId, List<String> ids);

    /**
     * 删除推荐好友
     *
     * @param userId	当前用户的Id
     */
    boolean deleteRecommendFriend(String userId);

    /**
     * Sets the relation between the user and one friend to the given FriendShip value.
     */
    void updateFriendShip(String userId, String friendId, FriendShip friendShip);

    /**
     * 存储手机通讯录与好友的映射
     */
    void matchFriend(String userId, List<PhoneContactEntity> contacts);


    /**
     * 载入新的非好友的人
     */
    List<FriendEntity> loadNewsFriendList(String userId, int endId);

    /**
     * Returns an int count for the same owner id that loadNewsFriendList pages through with endId.
     */
    int loadNewsFriendCount(String userId);

    boolean deleteNewFriend(String myid, String friendId);


    /**
     * 添加新的非好友的人
     */
    void saveNewFriend(String userId, FriendEntity friendEntity);


    FriendEntity loadFriend(String userId, String otherId);

    void saveFriend(String userId, FriendEntity friendEntity);

    void saveFriendList(String userId, List<FriendEntity> friendEntities);

    /**
     * Friend ids go in as strings, but the result map is keyed by Long.
     */
    Map<Long, FriendEntity> loadFriends(String userId, List<String> friendIds);

    List<FriendEntity> loadBlackList(String account);

    /**
     * A variant that takes a friendId alongside the account.
     */
    List<FriendEntity> loadBlackList(String account, String friendId);

    FriendShip loadFriendShip(String account, String friendId);

    /**
     * These account updates return a boolean that callers can check to see whether the change was
     * applied.
     */
    boolean updateAccountPassword(String myid, String newPw);

    boolean updateAccountUserNameAndPassword(String myid, String name, String newPw);

    boolean updateAccountAreaAndPhone(String myid, String phoneArea, String phone);

    boolean updateUserInfo(UserInfoEntity userInfoEntity);
}
