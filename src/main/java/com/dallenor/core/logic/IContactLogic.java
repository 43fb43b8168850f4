/*
 * Declares the contact contract: friends, the block list, phone contacts, new-friend entries and
 * recommendations, loaded from the database, from the local side or from the network. Most methods
 * named with sync return a value or save directly, but syncUploadPhoneContact and syncPhoneContact
 * also take a callback, so the prefix alone does not tell how a result arrives. Cache edits come
 * with _unnotify variants, and java.util.Observer instances are added and removed alongside them.
 */
package com.dallenor.core.logic;

import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.callback.LogicCallBack;

import java.util.List;
import java.util.Map;
import java.util.Observer;

public interface IContactLogic {

    public FriendEntity getFriendDelayed(String friendUid);

    public void inviteUrl(LogicCallBack<String> logicCallBack);

    public void syncUploadPhoneContact(LogicCallBack<Void> callback);

    /**
     * Reports an Integer through its callback, while syncUploadPhoneContact reports only
     * completion.
     */
    public void syncPhoneContact(LogicCallBack<Integer> callback);

    public void asyncGetFriendFromNet(String uid, LogicCallBack<FriendEntity> callBack);

    public void asyncRemoveFriend(String uid, LogicCallBack<Void> callback);

    public void asyncGetFacebookFriendFromNet(int curPage,
            LogicCallBack<List<UserInfoEntity>> callback);

    public void asyncSearchFriendFromNet(String searchType, int curPage,
            LogicCallBack<List<UserInfoEntity>> callback);

    public void asyncSaveFriend(FriendEntity friendEntity, LogicCallBack<Void> callBack);

    public void syncSaveFriend(FriendEntity friendEntity);

    /**
     * 直接从数据库中取出friend
     */
    public FriendEntity syncGetFriendFromDB(String friendUid);

    /**
     * 取好友信息
     */
    public FriendEntity syncGetFriendFromLocal(String friendUid);

    /**
     * 从网络上取好友信息
     */
    public FriendEntity syncGetFriendFromNet(String friendUid);

    public void syncSaveNewFriend(FriendEntity friendEntity);

    /**
     * The result is keyed by Long although the uids passed in are Strings, so callers look entries
     * up with Long keys rather than the strings they supplied.
     */
    public Map<Long, FriendEntity> syncGetFriendsFromDB(List<String> friendUidList);

    public void asyncLoadFriendListFromDB(LogicCallBack<List<FriendEntity>> callBack);

    public void asyncLoadFriendListFromNet(LogicCallBack<List<FriendEntity>> callBack);

    public void asyncLoadBlackListFromDB(LogicCallBack<List<FriendEntity>> callBack);

    public void asyncLoadBlackListFromNet(LogicCallBack<List<FriendEntity>> callBack);

    /**
     * 直接从DB中读好友列表
     */
    public List<FriendEntity> syncLoadFriendListFromDB();

    /**
     * 直接从DB中读黑名单列表
     */
    public List<FriendEntity> syncLoadBlackListFromDB();

    /**
     * 添加屏蔽名单
     */
    void asyncAddBlockFriend(List<String> uids, LogicCallBack<Void> callback);

    /**
     * Removal takes only a list; adding has both a list form and a single-uid form under the name
     * asyncAddBlockFriend.
     */
    public void asyncDeleBlockFriend(List<String> uid, LogicCallBack<Void> callback);

    /**
     * Overloads the list form above on its first parameter, so a call with a literal null first
     * argument is ambiguous and will not compile without a cast.
     */
    public void asyncAddBlockFriend(String uid, LogicCallBack<Void> callback);

    public void asyncLoadPhoneContact(LogicCallBack<List<PhoneContactEntity>> callBack);

    public void asyncLoadPhoneContactFromLocal(LogicCallBack<List<PhoneContactEntity>> callBack);

    public void asyncLoadPhoneContactFromNet(LogicCallBack<List<PhoneContactEntity>> callBack);

    public List<FriendEntity> syncLoadKeyFriendListFromDB(String key);

    public List<FriendEntity> syncLoadKeyBlackListFromDB(String key);

    public void asyncLoadSelectFriendListFromDB(String key,
            LogicCallBack<List<SelectUserDetailEntity>> callBack);

    /**
     * Has the same key-and-callback shape as asyncLoadSelectFriendListFromDB and also yields
     * SelectUserDetailEntity items rather than FriendEntity.
     */
    public void asyncLoadSelcetBlackListFromDB(String key,
            LogicCallBack<List<SelectUserDetailEntity>> callback);

    public void asyncDealFriendShip(String uid, LogicCallBack<FriendShip> callBack);

    public void asyncGetFriend(String friendUid, LogicCallBack<FriendEntity> callBack);

    /**
     * Returns a FriendShip rather than a boolean, so callers compare against the relationship
     * value they need.
     */
    public FriendShip isMyFriend(final String friendUid);

    public void asyncGetNewFriendCount(LogicCallBack<Integer> callback);

    public void asyncGetNewFriendList(int offSet, LogicCallBack<List<FriendEntity>> callBack);

    public void asyncDeleteNewFriend(String uid, LogicCallBack<Void> callback);

    public void uploadRemark(UserInfoEntity target, LogicCallBack<Void> callback);

    public void addObserver(final Observer observer);

    public void addFriendCache(final FriendEntity friend);

    /**
     * The _unnotify forms take the same parameters as addFriendCache and
     * removeFriendCache(String); there is no list form of removeFriendCache_unnotify.
     */
    public void addFriendCache_unnotify(final FriendEntity friend);

    /**
     * removeFriendCache is overloaded on List<String> and String, so a literal null argument needs
     * a cast to pick one.
     */
    public void removeFriendCache(List<String> uids);

    public void removeFriendCache(final String uid);

    public void removeFriendCache_unnotify(final String uid);

    public void syncUpdateFriendShip(final String uid, FriendShip type);

    /**
     * Takes the same java.util.Observer type that addObserver accepts.
     */
    public void removeObserver(final Observer observer);

    public void asyncLoadRecommendFriends(String ver, String key,
                                          LogicCallBack<List<FriendEntity>> callBack);
}
