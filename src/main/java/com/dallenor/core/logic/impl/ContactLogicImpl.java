/*
 * Provides the app's contact layer: the friend list, blacklist, phone-book matching and sync,
 * blocking and unblocking, friend requests, user search and recommended friends. Most public
 * methods run a synchronous step on the Bolts background executor and report through a
 * LogicCallBack on the UI thread, turning a faulted task or a null result into onError. Data comes
 * from IContactNet as protobuf responses and is stored through IContactDao, usually scoped by the
 * current uid that GSPSharedPreferences holds. An in-memory friendsCache keyed by numeric uid,
 * with userCache as a fallback, serves quick lookups and phone matching. Several paths that change
 * that cache then call notifyFriendsCacheChanged, which calls update(null, null) on every
 * registered Observer.
 */
package com.dallenor.core.logic.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.ContactConvert;
import com.dallenor.core.convert.DiscussGroupConvert;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.type.AccountState;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.protocol.protobuf.PhoneCheckProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.chat.proto.CommonProtos;
import mobi.obreto.gsp.chat.proto.ContactProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UserProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;

public class ContactLogicImpl extends BaseLogic implements IContactLogic {

    /**
     * Filled by the Dagger inject call in the constructor. Every network request here goes through
     * it, and most responses carry a code that is compared with ProtoConstant.SUCCESS_CODE before
     * anything is used.
     */
    @Inject
    IContactNet mContactNet;

    /**
     * Filled by the same inject call. All persistence goes through it, and most calls take the
     * current account uid first so that rows are read and written per account.
     */
    @Inject
    IContactDao mContactDao;

    /**
     * 好友列表缓存 userId->FriendEntity
     */
    private ConcurrentHashMap<Long, FriendEntity> friendsCache = new ConcurrentHashMap<>();

    /**
     * 非好友缓存用户缓存
     */
    private Hashtable<Long, FriendEntity> userCache = new Hashtable<>();

    /**
     * Listeners for friend-cache changes, created in the constructor. As a set, it holds each
     * observer at most once.
     */
    private Set<Observer> mSet;

    /**
     * Adding an observer twice has no extra effect. Observers get update(null, null), which
     * carries no detail of what changed.
     */
    @Override
    public void addObserver(Observer observer) {
        mSet.add(observer);
    }

    /**
     * Removing an observer that was never added does nothing.
     */
    @Override
    public void removeObserver(Observer observer) {
        mSet.remove(observer);
    }

    /**
     * Injection has to run here, before any method touches mContactNet or mContactDao. A
     * CopyOnWriteArraySet lets notify loops on background threads iterate a snapshot while other
     * threads add or remove observers.
     */
    public ContactLogicImpl(Context context) {
        super(context);
        DaggerApplication.getAppComponent().inject(this);
        mSet = new CopyOnWriteArraySet<Observer>();
    }

    /**
     * 从服务器获取好友（缓存）
     */
    private List<FriendEntity> syncGetFriendListFromServer() throws Exception {
        // Fetches the current account's friend list. Each user except the account itself becomes a
        // FRIENDSHIP entry, and the entries are merged into friendsCache. A non-success code gives
        // an empty list and leaves the cache as it was.
        List<FriendEntity> userEntityList = new ArrayList<>();
        String myUid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();

        // Exceptions from the network call are not caught here, so they fault the caller's task.
        UserProtos.UserList userInfoScrollListResponse = mContactNet.getFriendList(myUid, token);
        // When the server returns any other code, the method skips the loop and returns the
        // still-empty list rather than null.
        if (userInfoScrollListResponse.getCode() == ProtoConstant.SUCCESS_CODE) {
            List<UserProtos.UserInfo> usersList = userInfoScrollListResponse.getUsersList();
            Map<Long, FriendEntity> friendEntityMap = new HashMap<>();
            for (UserProtos.UserInfo userInfo : usersList) {
                // 过滤自己
                if (TextUtils.equals(myUid, userInfo.getUid())) {
                    continue;
                }
                UserInfoEntity userInfoEntity = ContactConvert.proto2UserInfoEntity(userInfo);
                FriendEntity userEntity = new FriendEntity(userInfoEntity);
                userEntity.setFriendShip(FriendShip.FRIENDSHIP);
                userEntityList.add(userEntity);
                // The map key is the uid parsed to long. A non-numeric uid throws
                // NumberFormatException before putAll runs, so in that case none of the batch
                // reaches the cache.
                friendEntityMap.put(Long.parseLong(userEntity.getUserInfo().getUid()), userEntity);
            }
            // putAll merges rather than replaces, so cached users that the server no longer lists
            // stay in friendsCache.
            friendsCache.putAll(friendEntityMap);
        }
        return userEntityList;
    }

    /**
     * APP从服务器拉取新的好友数据
     */
    @Override
    public void asyncLoadFriendListFromNet(final LogicCallBack<List<FriendEntity>> callBack) {
        // This is the async pattern used across the class. Callable work runs on
        // BACKGROUND_EXECUTOR, and continueWith runs on UI_THREAD_EXECUTOR whether or not the work
        // failed. A faulted task gives a null result, so both a failure and a null list go to
        // onError(null).
        Task.call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                String myUid = GSPSharedPreferences.getInstance().getUid();
                List<FriendEntity> userEntityList = syncGetFriendListFromServer();
                // The list is sorted before it is saved and returned, so the DAO and the callback
                // get the same order.
                sortFriendList(userEntityList);
                mContactDao.saveFriendList(myUid, userEntityList);
                // 通知观察者更新了缓存
                notifyFriendsCacheChanged();
                return userEntityList;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Void>() {
            @Override
            public Void then(Task<List<FriendEntity>> task) throws Exception {
                // An empty list still counts as success here. Only a fault or a null result is
                // reported as an error.
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 同步获取黑名单
     */
    private List<FriendEntity> syncGetBlackListFromServer() throws Exception {
        // Fetches the accounts this user has blocked. A user already in either cache becomes
        // BLACK_FRIEND and leaves friendsCache; every other user becomes BLACK. A non-success code
        // gives an empty list.
        List<FriendEntity> userEntityList = new ArrayList<>();
        String myUid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();

        UserProtos.UserList userInfoScrollListResponse = mContactNet.loadblockFriend(myUid, token);
        if (userInfoScrollListResponse.getCode() == ProtoConstant.SUCCESS_CODE) {
            List<UserProtos.UserInfo> usersList = userInfoScrollListResponse.getUsersList();
            for (UserProtos.UserInfo userInfo : usersList) {
                // 过滤自己
                if (TextUtils.equals(myUid, userInfo.getUid())) {
                    continue;
                }
                UserInfoEntity userInfoEntity = ContactConvert.proto2UserInfoEntity(userInfo);
                FriendEntity userEntity = new FriendEntity(userInfoEntity);
                // getFriendFromCache checks userCache as well as friendsCache, so a user present
                // only in userCache is also marked BLACK_FRIEND.
                if (getFriendFromCache(userInfo.getUid()) != null) {
                    userEntity.setFriendShip(FriendShip.BLACK_FRIEND);
                    // The silent removal is on purpose: asyncLoadBlackListFromNet sends one
                    // notification after the whole list has been handled.
                    removeFriendCache_unnotify(userInfo.getUid());
                } else {
                    userEntity.setFriendShip(FriendShip.BLACK);
                }

                userEntityList.add(userEntity);
            }
        }
        return userEntityList;
    }

    @Override
    public void asyncLoadBlackListFromNet(final LogicCallBack<List<FriendEntity>> callBack) {
        Task.call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                String myUid = GSPSharedPreferences.getInstance().getUid();
                List<FriendEntity> userEntityList = syncGetBlackListFromServer();
                // The blacklist goes through the same saveFriendList call as friends, and the
                // FriendShip on each entity records which list a user belongs to.
                mContactDao.saveFriendList(myUid, userEntityList);
                // This notification covers the friends that syncGetBlackListFromServer removed
                // from friendsCache without notifying.
                notifyFriendsCacheChanged();
                return userEntityList;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Void>() {
            @Override
            public Void then(Task<List<FriendEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void asyncLoadFriendListFromDB(final LogicCallBack<List<FriendEntity>> callBack) {
        // Goes through syncLoadFriendListFromDB, so a successful load also refills friendsCache,
        // without notifying observers.
        Task.call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                return syncLoadFriendListFromDB();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Void>() {
            @Override
            public Void then(Task<List<FriendEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    @Override
    public void asyncLoadSelectFriendListFromDB(final String key, final LogicCallBack<List<SelectUserDetailEntity>> callBack) {
        // callInBackground uses the same background executor as the Task.call calls elsewhere in
        // this class.
        Task.callInBackground(new Callable<List<SelectUserDetailEntity>>() {
            @Override
            public List<SelectUserDetailEntity> call() throws Exception {
                List<FriendEntity> friendList;
                // A null or empty key loads the full friend list and also refreshes friendsCache.
                // A non-empty key uses the filtered DAO query, which leaves the cache untouched.
                if (TextUtils.isEmpty(key)) {
                    friendList = syncLoadFriendListFromDB();
                } else {
                    friendList = syncLoadKeyFriendListFromDB(key);
                }
                List<SelectUserDetailEntity> selectUserDetailEntities = DiscussGroupConvert.friendEntity2selectUser(friendList);
                return selectUserDetailEntities;
            }
        }).continueWith(new Continuation<List<SelectUserDetailEntity>, Object>() {
            @Override
            public Object then(Task<List<SelectUserDetailEntity>> task) throws Exception {
                // Unlike the plain list loaders, this one reports an empty result as
                // onError(null), so callers cannot tell "no matches" from a failure.
                if (!task.isFaulted() && task.getResult() != null && task.getResult().size() > 0) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 从数据库加载数据
     */
    @Override
    public List<FriendEntity> syncLoadFriendListFromDB() {
        // Loads the friend list from the DAO, sorts it, and merges it into friendsCache by numeric
        // uid without notifying observers. A non-numeric uid throws NumberFormatException before
        // putAll, so the cache is not changed.
        String myUid = GSPSharedPreferences.getInstance().getUid();
        List<FriendEntity> result = mContactDao.loadFriendList(myUid);
        sortFriendList(result);
        Map<Long, FriendEntity> friendEntityMap = new HashMap<>();
        for (FriendEntity entity : result) {
            friendEntityMap.put(Long.parseLong(entity.getUserInfo().getUid()), entity);
        }
        friendsCache.putAll(friendEntityMap);
        return result;
    }

    @Override
    public List<FriendEntity> syncLoadKeyFriendListFromDB(String key) {
        String myUid = GSPSharedPreferences.getInstance().getUid();
        // The key is passed straight to the DAO for filtering. The result is sorted the same way
        // as the full list but not cached.
        List<FriendEntity> result = mContactDao.loadFriendList(myUid, key);
        sortFriendList(result);
        return result;
    }


    @Override
    public void asyncLoadBlackListFromDB(final LogicCallBack<List<FriendEntity>> callBack) {
        // Same wrapper as asyncLoadFriendListFromDB, but the blacklist path never touches
        // friendsCache.
        Task.call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                return syncLoadBlackListFromDB();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Void>() {
            @Override
            public Void then(Task<List<FriendEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void asyncLoadSelcetBlackListFromDB(final String key, final LogicCallBack<List<SelectUserDetailEntity>> callBack) {
        Task.callInBackground(new Callable<List<SelectUserDetailEntity>>() {
            @Override
            public List<SelectUserDetailEntity> call() throws Exception {
                List<FriendEntity> friendList;
                // An empty key loads the whole blacklist, and any other key uses the DAO's
                // filtered blacklist query.
                if (TextUtils.isEmpty(key)) {
                    friendList = syncLoadBlackListFromDB();
                } else {
                    friendList = syncLoadKeyBlackListFromDB(key);
                }
                List<SelectUserDetailEntity> selectUserDetailEntities = DiscussGroupConvert.friendEntity2selectUser(friendList);
                return selectUserDetailEntities;
            }
        }).continueWith(new Continuation<List<SelectUserDetailEntity>, Object>() {
            @Override
            public Object then(Task<List<SelectUserDetailEntity>> task) throws Exception {
                // As with the friend selector, an empty list is reported as an error.
                if (!task.isFaulted() && task.getResult() != null && task.getResult().size() > 0) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public List<FriendEntity> syncLoadBlackListFromDB() {
        String myUid = GSPSharedPreferences.getInstance().getUid();
        // Blacklist entries are sorted with the friend comparator but kept out of friendsCache.
        List<FriendEntity> result = mContactDao.loadBlackList(myUid);
        sortFriendList(result);
        return result;
    }

    @Override
    public List<FriendEntity> syncLoadKeyBlackListFromDB(String key) {
        String myUid = GSPSharedPreferences.getInstance().getUid();
        List<FriendEntity> result = mContactDao.loadBlackList(myUid, key);
        sortFriendList(result);
        return result;
    }

    /**
     * 从缓存中获取Friend
     */
    private FriendEntity getFriendFromCache(String friendUid) {
        // Looks in friendsCache first, then userCache, and returns null if neither has the user.
        // Keys are parsed longs, so "007" and "7" hit the same entry, while a non-numeric or null
        // uid throws.
        FriendEntity friendEntity = friendsCache.get(Long.parseLong(friendUid));
        if (friendEntity != null) {
            return friendEntity;
        }
        friendEntity = userCache.get(Long.parseLong(friendUid));
        if (friendEntity != null) {
            return friendEntity;
        }
        return null;
    }

    /**
     * 从数据库获取Friend
     */
    @Override
    public FriendEntity syncGetFriendFromDB(String friendUid) {
        // A lookup by the current account uid plus the friend's uid. This method never reads or
        // fills the cache.
        String uid = GSPSharedPreferences.getInstance().getUid();
        return mContactDao.loadFriend(uid, friendUid);
    }

    @Override
    public Map<Long, FriendEntity> syncGetFriendsFromDB(List<String> uids) {
        String uid = GSPSharedPreferences.getInstance().getUid();
        // The returned map is keyed by numeric uid, as asyncLoadRecommendFriends expects when it
        // calls parseLong on each id.
        return mContactDao.loadFriends(uid, uids);
    }

    /**
     * 获取用户信息
     */
    @Override
    public FriendEntity syncGetFriendFromNet(final String friendUid) {
        // Never returns null on the paths shown. A success code gives the server's profile, and a
        // failure code or an IOException gives a placeholder from getEmptyFriendEntity.
        FriendEntity friendEntity;
        String uid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();
        try {
            UserProtos.GetUserInfoResponse result = mContactNet.getFriend(uid, friendUid, token);
            Logger.d("获取好友详情:" + result.toString());
            if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                UserInfoEntity userInfoEntity = ContactConvert.proto2UserInfoEntity(result.getInfo());
                friendEntity = new FriendEntity(userInfoEntity);
                // The server response supplies only profile data, so the relationship is read from
                // the local DAO row.
                friendEntity.setFriendShip(mContactDao.loadFriendShip(uid, friendUid));
            } else {
                // A non-success code still gives a usable entity: a placeholder with the locally
                // stored relationship.
                friendEntity = ContactConvert.getEmptyFriendEntity(friendUid);
                friendEntity.setFriendShip(mContactDao.loadFriendShip(uid, friendUid));
            }
        } catch (IOException e) {
            // On an IOException the placeholder keeps whatever FriendShip getEmptyFriendEntity
            // gives it, because the DAO is not consulted.
            friendEntity = ContactConvert.getEmptyFriendEntity(friendUid);
            e.printStackTrace();
        }
        return friendEntity;
    }

    /**
     * 获取用户信息
     */
    @Override
    public void asyncGetFriendFromNet(final String uid, final LogicCallBack<FriendEntity> callBack) {
        // Wraps the blocking network lookup. Because syncGetFriendFromNet does not return null,
        // onError here comes only from exceptions other than IOException.
        Task.call(new Callable<FriendEntity>() {
            @Override
            public FriendEntity call() throws Exception {
                return syncGetFriendFromNet(uid);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<FriendEntity, Void>() {
            @Override
            public Void then(Task<FriendEntity> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void uploadRemark(final UserInfoEntity userInfo, final LogicCallBack<Void> callBack) {
        // Sends the remark to the server in the background. The follow-up step runs on the UI
        // thread and updates the cache entity and the DAO only after a success code.
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                String uid = GSPSharedPreferences.getInstance().getUid();
                return mContactNet.uploadRemark(userInfo, token, uid);
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Object>>() {
            @Override
            public Task<Object> then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        // The remark becomes the display name on the passed object, so the DAO
                        // stores both fields.
                        userInfo.setDisplayName(userInfo.getRemarkName());
                        FriendEntity friendEntity = getFriendFromCache(userInfo.getUid());
                        if (friendEntity != null) {
                            // The cached entity is changed in place, so anyone holding that object
                            // sees the new name without a reload. Observers are not notified.
                            friendEntity.getUserInfo().setRemarkName(userInfo.getRemarkName());
                            friendEntity.getUserInfo().setDisplayName(userInfo.getRemarkName());
                        }
                        mContactDao.updateUserInfo(userInfo);
                        callBack.onSuccess(null);
                    } else {
                        // A server rejection passes the whole OperationResult to onError. A task
                        // fault passes the exception text instead.
                        callBack.onError(result);
                    }
                } else {
                    callBack.onError(task.getError().toString());
                }
                // Returning null from continueWithTask ends the chain, since nothing follows this
                // step.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取用户信息
     */
    @Override
    public synchronized FriendEntity syncGetFriendFromLocal(String friendUid) {
        // Cache first, then DAO. The method is synchronized on this instance, so it also excludes
        // syncLoadPhoneContact while it runs. A DB miss returns null, and this method does not
        // cache what the DB returns.
        FriendEntity friendEntity = getFriendFromCache(friendUid);
        if (friendEntity != null) {
            return friendEntity;
        } else {
            // 从数据库获取
            friendEntity = syncGetFriendFromDB(friendUid);
            return friendEntity;
        }
    }

    @Override
    public void asyncGetFriend(final String uid, final LogicCallBack<FriendEntity> callBack) {
        // A local-only lookup. A user missing from both caches and the DB reaches the caller as
        // onError(null).
        Task.call(new Callable<FriendEntity>() {
            @Override
            public FriendEntity call() throws Exception {
                return syncGetFriendFromLocal(uid);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<FriendEntity, Void>() {
            @Override
            public Void then(Task<FriendEntity> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public FriendEntity getFriendDelayed(String friendUid) {
        // Stores a placeholder for the uid at once, then asks ITService to fetch the user by
        // starting it with ACTION_GET_USER_INFO and the uid under the extra "userId". The
        // placeholder is returned without waiting for that fetch.
        FriendEntity emptyFriend = ContactConvert.getEmptyFriendEntity(friendUid);
        syncSaveFriend(emptyFriend);
        Intent intent = new Intent(getContext(), ITService.class);
        intent.setAction(ITActions.ACTION_GET_USER_INFO);
        intent.putExtra("userId", friendUid);
        getContext().startService(intent);
        return emptyFriend;
    }

    /**
     * 保存好友
     */
    @Override
    public void syncSaveFriend(FriendEntity friendEntity) {
        // Saves under the current account. The cache is not updated, so a newly saved friend
        // reaches friendsCache only through the addFriendCache methods or a list load.
        String uid = GSPSharedPreferences.getInstance().getUid();
        mContactDao.saveFriend(uid, friendEntity);
    }

    @Override
    public void asyncSaveFriend(final FriendEntity friendEntity, final LogicCallBack<Void> callBack) {
        // No UI-thread continuation follows, so onSuccess and onError both run on the background
        // thread that did the save.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    syncSaveFriend(friendEntity);
                    callBack.onSuccess(null);
                } catch (Exception e) {
                    callBack.onError(null);
                    e.printStackTrace();
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    @Override
    public void asyncGetNewFriendList(final int page, final LogicCallBack<List<FriendEntity>> callBack) {
        // The page number goes straight to the DAO, which decides the page size and ordering.
        Task.call(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                String uid = GSPSharedPreferences.getInstance().getUid();
                return mContactDao.loadNewsFriendList(uid, page);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Void>() {
            @Override
            public Void then(Task<List<FriendEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void asyncGetNewFriendCount(final LogicCallBack<Integer> callBack) {
        // A null count from the DAO is reported as onError(null), just like a fault.
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                String uid = GSPSharedPreferences.getInstance().getUid();
                return mContactDao.loadNewsFriendCount(uid);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Integer, Void>() {
            @Override
            public Void then(Task<Integer> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 插入一个最新的好友到数据库
     */
    @Override
    public void syncSaveNewFriend(FriendEntity friendEntity) {
        // Writes to the new-friend list that asyncGetNewFriendList and asyncGetNewFriendCount read
        // back.
        String uid = GSPSharedPreferences.getInstance().getUid();
        mContactDao.saveNewFriend(uid, friendEntity);
    }

    /**
     * 更新好友关系
     */
    @Override
    public void syncUpdateFriendShip(String friendUid, FriendShip friendShip) {
        // Changes only the DAO row. Callers that also want the cache or observers updated must do
        // that themselves, as asyncDealFriendShip does.
        String uid = GSPSharedPreferences.getInstance().getUid();
        mContactDao.updateFriendShip(uid, friendUid, friendShip);
    }

    /**
     * 加载通信录
     */
    public synchronized List<PhoneContactEntity> syncLoadPhoneContact() {
        // With no account area, returns an empty list, so every phone-book flow quietly sees no
        // contacts. The method is synchronized on the same monitor as syncGetFriendFromLocal.
        String area = getAccountArea();
        if (area == null) {
            return new ArrayList<>();
        }
        List<PhoneContactEntity> list = mContactDao.loadPhoneContactList(area);
        sortPhoneContactList(list);
        return list;
    }

    /**
     * 获取用户的国际区域号
     */
    private String getAccountArea() {
        // An empty stored area falls back to the area code of the region that SystemUtils maps
        // from the device MCC. If no region matches, the result is null.
        String area = GSPSharedPreferences.getInstance().getArea();
        if (TextUtils.isEmpty(area)) {
            // area为空
            Region region = SystemUtils.getRegionByMcc(SystemUtils.getMcc());
            if (region == null) {
                return null;
            }
            area = String.valueOf(region.getAreaCode());
        }
        return area;
    }

    /**
     * 配对好友缓存
     */
    private void matchPhoneContact(List<PhoneContactEntity> contacts) {
        // Gives each contact whose area and phone match a cached friend that friend's entity. The
        // key is area + "-" + phone, so area 1 and phone 5550100 give "1-5550100".
        Map<String, FriendEntity> friendEntityMap = new HashMap<>();
        Collection<FriendEntity> friendEntitys = friendsCache.values();
        for (FriendEntity friendEntity : friendEntitys) {
            UserInfoEntity userInfoEntity = friendEntity.getUserInfo();
            // Friends with a zero area or phone are skipped, so they can never match a contact.
            if (userInfoEntity.getArea() != 0 && userInfoEntity.getPhone() != 0) {
                friendEntityMap.put(userInfoEntity.getArea() + "-" + userInfoEntity.getPhone(), friendEntity);
            }
        }

        for (PhoneContactEntity contact : contacts) {
            // Contacts with no match are left as they were, and the list order does not change.
            FriendEntity friendEntity = friendEntityMap.get(contact.getPhoneNumber().getArea() + "-" + contact.getPhoneNumber().getPhone());
            if (friendEntity != null) {
                contact.getPhoneNumber().setFriendEntity(friendEntity);
            }
        }
    }

    /**
     * 从本地加载
     */
    @Override
    public void asyncLoadPhoneContact(final LogicCallBack<List<PhoneContactEntity>> callBack) {
        // Loads the sorted contacts and tags those that are cached friends. Only the in-memory
        // cache is used, so friends not yet loaded into friendsCache stay untagged.
        Task.call(new Callable<List<PhoneContactEntity>>() {
            @Override
            public List<PhoneContactEntity> call() throws Exception {
                List<PhoneContactEntity> list = syncLoadPhoneContact();
                matchPhoneContact(list);
                return list;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<PhoneContactEntity>, Void>() {
            @Override
            public Void then(Task<List<PhoneContactEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 匹配通信录用户
     */
    @Override
    public void asyncLoadPhoneContactFromLocal(final LogicCallBack<List<PhoneContactEntity>> callBack) {
        // Here matched friends are removed rather than tagged, and the DAO then matches the
        // remaining contacts against stored users for this account.
        Task.call(new Callable<List<PhoneContactEntity>>() {
            @Override
            public List<PhoneContactEntity> call() throws Exception {
                String uid = GSPSharedPreferences.getInstance().getUid();
                List<PhoneContactEntity> list = syncLoadPhoneContact();
                // removeFriend changes the list in place, so matchFriend and the callback both get
                // the filtered list.
                removeFriend(list);
                mContactDao.matchFriend(uid, list);
                return list;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<PhoneContactEntity>, Void>() {
            @Override
            public Void then(Task<List<PhoneContactEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 上传手机号并匹配
     */
    @Override
    public void asyncLoadPhoneContactFromNet(final LogicCallBack<List<PhoneContactEntity>> callBack) {
        // Contacts who are not already friends are sent to the server for a phone check. The
        // result lists contacts with a known account first, in their original order, then contacts
        // with no account; matches flagged SELF are dropped.
        Task.call(new Callable<List<PhoneContactEntity>>() {
            @Override
            public List<PhoneContactEntity> call() throws Exception {
                String uid = GSPSharedPreferences.getInstance().getUid();
                String token = GSPSharedPreferences.getInstance().getToken();
                List<PhoneContactEntity> list = syncLoadPhoneContact();
                removeFriend(list);
                // A contact that the DAO matches here counts as locally matched in the loop below,
                // so no server or cache lookup is made for it.
                mContactDao.matchFriend(uid, list);

                // A non-success code makes the method return null, which the UI step reports as
                // onError(null).
                PhoneCheckProtos.PhoneCheckResult response = mContactNet.phoneCheck(token, list);
                if (response.getCode() == ProtoConstant.SUCCESS_CODE) {
                    Map<String, PhoneCheckProtos.PhoneStat> phoneStatMap = new HashMap<>();
                    for (PhoneCheckProtos.PhoneStat phoneStat : response.getPhoneList()) {
                        // Server phones are keyed as text, so they match only if they read the
                        // same as the decimal form of the local area and phone numbers.
                        if (!TextUtils.isEmpty(phoneStat.getArea()) && !TextUtils.isEmpty(phoneStat.getPhone())) {
                            phoneStatMap.put(phoneStat.getArea() + "-" + phoneStat.getPhone(), phoneStat);
                        }
                    }

                    List<PhoneContactEntity> filterList = new ArrayList<>();
                    // Example: contacts A (matched locally), B (no server entry), C (server match
                    // with SELF) and D (server match). filterList becomes [A, D], shouldFilterList
                    // becomes [B], and the result is [A, D, B].
                    List<PhoneContactEntity> shouldFilterList = new ArrayList<>();

                    for (PhoneContactEntity phoneContactEntity : list) {
                        PhoneCheckProtos.PhoneStat phoneStat = phoneStatMap.get(phoneContactEntity.getPhoneNumber().getArea() + "-" + phoneContactEntity.getPhoneNumber().getPhone());
                        if (phoneContactEntity.getPhoneNumber().getFriendEntity() != null) {
                            // 本地已匹配的联系人排在前面
                            filterList.add(phoneContactEntity);
                        } else {
                            if (phoneStat != null) {
                                //从缓存或数据库中获取好友
                                FriendEntity friendEntity = syncGetFriendFromLocal("" + phoneStat.getUid());
                                if (friendEntity == null) {
                                    //本地没有，需要服务器获取
                                    friendEntity = syncGetFriendFromNet("" + phoneStat.getUid());
                                    if (friendEntity != null) {
                                        // The save is not awaited, and SimpleLogicCallBack
                                        // receives its result.
                                        asyncSaveFriend(friendEntity, new SimpleLogicCallBack<Void>());
                                        phoneContactEntity.getPhoneNumber().setFriendEntity(friendEntity);
                                    } else {
                                        FriendEntity emptyFriend = ContactConvert.getEmptyFriendEntity(String.valueOf(phoneStat.getUid()));
                                        phoneContactEntity.getPhoneNumber().setFriendEntity(emptyFriend);
                                    }
                                } else {
                                    phoneContactEntity.getPhoneNumber().setFriendEntity(friendEntity);
                                }
                                // The account's own number is dropped from the result altogether.
                                // It lands in neither list.
                                if(phoneContactEntity.getPhoneNumber().getFriendEntity().getFriendShip()!= FriendShip.SELF) {
                                    filterList.add(phoneContactEntity);
                                }
                            } else {
                                shouldFilterList.add(phoneContactEntity);
                            }

                        }
                    }

                    if (!filterList.isEmpty()) {
                        // Inserting at index 0 puts the whole matched block ahead of the unmatched
                        // contacts in one step.
                        shouldFilterList.addAll(0, filterList);
                    }
                    return shouldFilterList;
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<PhoneContactEntity>, Void>() {
            @Override
            public Void then(Task<List<PhoneContactEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 剔除列表中的已经是好友的联系人
     */
    private void removeFriend(List<PhoneContactEntity> list) {
        // Drops every contact whose area and phone key belongs to a cached friend, using the same
        // key as matchPhoneContact. Contacts whose numbers are zero never match, so they are kept.
        Map<String, FriendEntity> friendEntityMap = new HashMap<>();
        Collection<FriendEntity> friendEntitys = friendsCache.values();
        for (FriendEntity friendEntity : friendEntitys) {
            UserInfoEntity userInfoEntity = friendEntity.getUserInfo();
            if (userInfoEntity.getArea() != 0 && userInfoEntity.getPhone() != 0) {
                friendEntityMap.put(userInfoEntity.getArea() + "-" + userInfoEntity.getPhone(), friendEntity);
            }
        }

        List<PhoneContactEntity> filterList = new ArrayList<>();
        for (PhoneContactEntity item : list) {
            FriendEntity friendEntity = friendEntityMap.get(item.getPhoneNumber().getArea() + "-" + item.getPhoneNumber().getPhone());
            if (friendEntity == null) {
                filterList.add(item);
            }
        }
        // The caller's list object is refilled rather than replaced, because callers go on using
        // their own reference.
        list.clear();
        list.addAll(filterList);
    }

    /**
     * 上传通信录
     */
    private void uploadPhoneBook() {
        // Uploads every local contact that has a name and a non-zero area and phone. An
        // IOException is only printed, so callers cannot see whether the upload reached the
        // server.
        String uid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();

        List<PhoneContactEntity> phoneContactEntities = syncLoadPhoneContact();
        List<ContactProtos.Contact> contacts = new ArrayList<>();
        for (PhoneContactEntity phoneContactEntity : phoneContactEntities) {
            // Contacts missing a name or a number are left out of the upload but stay in the local
            // phone book.
            if (!TextUtils.isEmpty(phoneContactEntity.getDisplayName())
                    && phoneContactEntity.getPhoneNumber().getArea() != 0
                    && phoneContactEntity.getPhoneNumber().getPhone() != 0) {
                ContactProtos.Contact contact = ContactProtos.Contact.newBuilder().setArea(String.valueOf(phoneContactEntity.getPhoneNumber().getArea()))
                        .setPhone(String.valueOf(phoneContactEntity.getPhoneNumber().getPhone())).setName(phoneContactEntity.getDisplayName()).build();
                contacts.add(contact);

            }
        }
        try {
            // Only the result code is logged. A non-success code is not passed to anyone.
            CommonProtos.OperationResult operationResult = mContactNet.uploadPhoneBook(uid, token, contacts);
            Logger.d("上传通讯录 result code" + operationResult.getCode());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the server copy of the phone book and saves contacts that are not yet stored
     * locally. Returns how many were added, or null when there is no account area, on an
     * IOException or on a non-success code.
     */
    private Integer restorePhoneBook() {
        String uid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();
        // The area is checked before any network call, so a device with no known area makes no
        // request.
        String accountArea = getAccountArea();
        if (accountArea == null) {
            return null;
        }

        try {
            ContactProtos.ContactResponse contactResponse = mContactNet.restorePhoneBook(uid, token);
            //获取本地所有的通信录
            List<PhoneContactEntity> list = syncLoadPhoneContact();
            //使用map
            Map<String, PhoneContactEntity> phoneContactEntityHashMap = new HashMap<>();
            for (PhoneContactEntity entity : list) {
                // The local key uses the numeric area and phone, so it lines up with the
                // normalised server phone below.
                phoneContactEntityHashMap.put(entity.getPhoneNumber().getArea() + "-" + entity.getPhoneNumber().getPhone(), entity);
            }

            Logger.d("恢复通讯录 result code" + contactResponse.getCode());

            if (contactResponse.getCode() == ProtoConstant.SUCCESS_CODE) {
                List<ContactProtos.Contact> needSave = new ArrayList<>();
                for (ContactProtos.Contact contact : contactResponse.getContactsList()) {
                    if (!TextUtils.isEmpty(contact.getName()) && !TextUtils.isEmpty(contact.getArea()) && !TextUtils.isEmpty(contact.getPhone())) {
                        // Drops non-digits and then leading zeros. For example "(0) 123-45"
                        // becomes "012345" and then "12345".
                        String phone = contact.getPhone().replaceAll("\\D", "").replaceAll("^[0]*", "");
                        // The server area string is used as it comes, so it must match the decimal
                        // form of the local area for an existing contact to be found.
                        PhoneContactEntity exist = phoneContactEntityHashMap.get(contact.getArea() + "-" + phone);
                        if (exist == null) {
                            ContactProtos.Contact toSave = ContactProtos.Contact.newBuilder().setName(contact.getName()).setArea(contact.getArea()).setPhone(phone).build();
                            needSave.add(toSave);
                        }
                    }
                }
                if (!needSave.isEmpty()) {
                    // New contacts are stored under this device's account area, whatever area code
                    // the server gave them.
                    mContactDao.savePhoneContact(needSave, accountArea);
                }
                Logger.d("恢复通讯录 count= " + needSave.size());
                // Zero is a valid result. The caller gets onSuccess(0) when every server contact
                // already exists locally.
                return needSave.size();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传通信录
     */
    @Override
    public void syncUploadPhoneContact(final LogicCallBack<Void> callBack) {
        // Despite the name, this runs in the background and reports on the UI thread. Because
        // uploadPhoneBook catches IOException, a network failure still ends in onSuccess(null).
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                uploadPhoneBook();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (!task.isFaulted()) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 上传通信录并恢复通信录
     */
    @Override
    public void syncPhoneContact(final LogicCallBack<Integer> callBack) {
        // Upload runs first and restore second, on the same background task. A null from
        // restorePhoneBook becomes onError(null).
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                uploadPhoneBook();
                return restorePhoneBook();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Integer, Void>() {
            @Override
            public Void then(Task<Integer> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void addFriendCache(FriendEntity friendEntity) {
        // Only entities marked FRIENDSHIP with user info are stored. The notification still fires
        // even when nothing was inserted.
        if (friendEntity != null && friendEntity.getUserInfo() != null && friendEntity.getFriendShip() == FriendShip.FRIENDSHIP) {
            friendsCache.put(Long.parseLong(friendEntity.getUserInfo().getUid()), friendEntity);
        }

        notifyFriendsCacheChanged();
    }

    @Override
    public void addFriendCache_unnotify(FriendEntity friendEntity) {
        // Same filter as addFriendCache without the notification, for callers that change several
        // entries and notify once themselves.
        if (friendEntity != null && friendEntity.getUserInfo() != null && friendEntity.getFriendShip() == FriendShip.FRIENDSHIP) {
            friendsCache.put(Long.parseLong(friendEntity.getUserInfo().getUid()), friendEntity);
        }
    }

    @Override
    public void removeFriendCache(String uid) {
        // A null or empty uid is ignored. Observers hear about it only when an entry was actually
        // removed.
        if (!TextUtils.isEmpty(uid)) {
            FriendEntity friendEntity = friendsCache.remove(Long.parseLong(uid));
            if (friendEntity != null) {
                notifyFriendsCacheChanged();
            }
        }
    }

    @Override
    public void removeFriendCache_unnotify(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            // Removes the entry silently, so the caller is responsible for notifying observers.
            friendsCache.remove(Long.parseLong(uid));
        }
    }

    @Override
    public void removeFriendCache(List<String> uids) {
        // Notifies at most once for the whole batch, and only if at least one uid was actually in
        // the cache. A null list throws.
        boolean isSucc = false;
        for (String uid : uids) {
            if (!TextUtils.isEmpty(uid)) {
                FriendEntity friendEntity = friendsCache.remove(Long.parseLong(uid));
                if (friendEntity != null) {
                    isSucc = true;
                }
            }
        }
        if (isSucc) {
            notifyFriendsCacheChanged();
        }
    }

    /**
     * 删除一个新朋友
     */
    @Override
    public void asyncDeleteNewFriend(final String uid, final LogicCallBack<Void> callBack) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String currentUid = GSPSharedPreferences.getInstance().getUid();
                mContactDao.deleteNewFriend(currentUid, uid);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (!task.isFaulted()) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 拉黑对方
     */
    @Override
    public void asyncAddBlockFriend(final String uid, final LogicCallBack<Void> callBack) {
        // Blocks one user on the server. After a success code, a user who is in friendsCache is
        // marked BLACK_FRIEND or BLACK in memory and in the DAO, then removed from the cache with
        // a notification.
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                List<String> uids = new ArrayList<>();
                uids.add(uid);
                String token = GSPSharedPreferences.getInstance().getToken();
                String myUid = GSPSharedPreferences.getInstance().getUid();
                CommonProtos.OperationResult result = mContactNet.AddblockFriend(uids, myUid, token);
                Logger.d("拉黑好友返回:" + result.toString());
                return result;
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<CommonProtos.OperationResult> task) throws Exception {
                // -1 is this method's own marker for a faulted network call. It is never compared
                // with server codes, only passed on to onError.
                int result = -1;
                // No executor is given, so this step is not posted to the UI thread. Cache and DAO
                // updates finish before the UI-thread step that follows.
                if (!task.isFaulted()) {
                    result = task.getResult().getCode();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        String myUid = GSPSharedPreferences.getInstance().getUid();
                        // Users who are not in friendsCache get no DAO update on this path, even
                        // though the server accepted the block.
                        FriendEntity entity = friendsCache.get(Long.parseLong(uid));
                        if (entity != null) {
                            if (entity.getFriendShip() == FriendShip.FRIENDSHIP) {
                                entity.setFriendShip(FriendShip.BLACK_FRIEND);
                                mContactDao.updateFriendShip(myUid, uid, FriendShip.BLACK_FRIEND);
                            } else {
                                entity.setFriendShip(FriendShip.BLACK);
                                mContactDao.updateFriendShip(myUid, uid, FriendShip.BLACK);
                            }
                            // Marking the entity before removing it matters, because a caller
                            // still holding the object sees its blocked state.
                            removeFriendCache(uid);
                        }
                    }
                }
                return Task.forResult(result);
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                if (!task.isFaulted()) {
                    int result = task.getResult();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        callBack.onSuccess(null);
                    } else {
                        // A server rejection passes its numeric code, and a faulted chain passes
                        // -1.
                        callBack.onError(result);
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 拉黑对方
     */
    @Override
    public void asyncAddBlockFriend(final List<String> uids, final LogicCallBack<Void> callBack) {
        // Batch form of the block above. A single request covers every uid, and the cache and DAO
        // are changed only after a success code.
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                String myUid = GSPSharedPreferences.getInstance().getUid();
                CommonProtos.OperationResult result = mContactNet.AddblockFriend(uids, myUid, token);
                Logger.d("拉黑好友返回:" + result.toString());
                return result;
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<CommonProtos.OperationResult> task) throws Exception {
                int result = -1;
                if (!task.isFaulted()) {
                    result = task.getResult().getCode();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        String myUid = GSPSharedPreferences.getInstance().getUid();
                        for (String uid : uids) {
                            FriendEntity entity = friendsCache.get(Long.parseLong(uid));
                            if (entity != null) {
                                if (entity.getFriendShip() == FriendShip.FRIENDSHIP) {
                                    entity.setFriendShip(FriendShip.BLACK_FRIEND);
                                    mContactDao.updateFriendShip(myUid, uid, FriendShip.BLACK_FRIEND);
                                } else {
                                    entity.setFriendShip(FriendShip.BLACK);
                                    mContactDao.updateFriendShip(myUid, uid, FriendShip.BLACK);
                                }
                            }
                        }
                        // One batch removal sends at most one notification, however many uids were
                        // blocked.
                        removeFriendCache(uids);
                    }
                }
                return Task.forResult(result);
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                if (!task.isFaulted()) {
                    int result = task.getResult();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result);
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 删除黑名单
     */
    @Override
    public void asyncDeleBlockFriend(final List<String> uids, final LogicCallBack<Void> callBack) {
        // Unblocks users on the server. Each user's relationship is then read from the DB: a
        // former friend (BLACK_FRIEND) goes back to FRIENDSHIP and into the cache, and anyone else
        // goes to IDLE.
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                String myUid = GSPSharedPreferences.getInstance().getUid();
                CommonProtos.OperationResult result = mContactNet.DeleteblockFriend(uids, myUid, token);
                Logger.d("删除拉黑好友返回:" + result.toString());
                return result;
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<CommonProtos.OperationResult> task) throws Exception {
                int result = -1;
                if (!task.isFaulted()) {
                    result = task.getResult().getCode();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        String myUid = GSPSharedPreferences.getInstance().getUid();
                        for (String uid : uids) {
                            // The DB is read here rather than the cache, because blocked users
                            // were taken out of friendsCache when they were blocked.
                            FriendEntity entity = syncGetFriendFromDB(uid);
                            if (entity != null) {
                                if (entity.getFriendShip() == FriendShip.BLACK_FRIEND) {
                                    entity.setFriendShip(FriendShip.FRIENDSHIP);
                                    mContactDao.updateFriendShip(myUid, uid, FriendShip.FRIENDSHIP);
                                    // setFriendShip must run first, because
                                    // addFriendCache_unnotify accepts only entities already marked
                                    // FRIENDSHIP.
                                    addFriendCache_unnotify(entity);
                                } else {
                                    entity.setFriendShip(FriendShip.IDLE);
                                    mContactDao.updateFriendShip(myUid, uid, FriendShip.IDLE);
                                }
                            }
                        }
                        // One notification covers the whole batch. It fires even when no uid was
                        // found in the DB.
                        notifyFriendsCacheChanged();
                    }
                }
                return Task.forResult(result);
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                if (!task.isFaulted()) {
                    int result = task.getResult();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result);
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 处理好友关系，产生一条加好友请求
     */
    @Override
    public void asyncDealFriendShip(final String uid, final LogicCallBack<FriendShip> callBack) {
        // Moves the relationship with a user one step forward by sending a chat message. The
        // method reads the current FriendShip and chooses what to send, and all callbacks are
        // posted to the UI thread because ITCallBack's thread is not fixed here.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String myUid = GSPSharedPreferences.getInstance().getUid();
                FriendEntity friendEntity = syncGetFriendFromLocal(uid);
                // A user unknown locally is fetched and stored first, so the switch below always
                // has an entity to work with.
                if (friendEntity == null) {
                    friendEntity = syncGetFriendFromNet(uid);
                    syncSaveFriend(friendEntity);
                }
                IPushLogic pushLogic = DaggerApplication.getAppComponent().getPushLogic();
                final FriendEntity finalFriendEntity = friendEntity;

                final FriendShip friendShip = finalFriendEntity.getFriendShip();
                // IDLE or WAIT sends a request. ACCEPT or FRIENDSHIP sends an acceptance. SELF
                // succeeds at once, and any other state, such as a block, fails with
                // onError(null).
                switch (friendShip) {
                    case IDLE:
                    case WAIT:
                        pushLogic.sendMessage(ITMessage.createAddContactMessage(myUid, uid), new ITCallBack() {
                            @Override
                            public void onSuccess() {
                                // The DAO is updated on ITCallBack's thread before the UI callback
                                // is posted. Cache and observers stay unchanged, because WAIT is
                                // not a friendship.
                                syncUpdateFriendShip(uid, FriendShip.WAIT);
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onSuccess(FriendShip.WAIT);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }

                            @Override
                            public void onError(int code, String info) {
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onError(null);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }
                        });
                        break;
                    case ACCEPT:
                        // Accepting turns a pending incoming request into a friendship, both in
                        // the DAO and, through addFriendCache, in the cache.
                        pushLogic.sendMessage(ITMessage.createAcceptMessage(myUid, uid), new ITCallBack() {
                            @Override
                            public void onSuccess() {
                                syncUpdateFriendShip(uid, FriendShip.FRIENDSHIP);
                                // The cache keeps friends only, so the entity must say so too.
                                finalFriendEntity.setFriendShip(FriendShip.FRIENDSHIP);
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onSuccess(FriendShip.FRIENDSHIP);
                                        addFriendCache(finalFriendEntity);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }

                            @Override
                            public void onError(int code, String info) {
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onError(null);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }
                        });
                        break;
                    case FRIENDSHIP:
                        // Resends the acceptance for an existing friend. The entity is already
                        // FRIENDSHIP, so addFriendCache accepts it as it is.
                        pushLogic.sendMessage(ITMessage.createAcceptMessage(myUid, uid), new ITCallBack() {
                            @Override
                            public void onSuccess() {
                                syncUpdateFriendShip(uid, FriendShip.FRIENDSHIP);
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onSuccess(FriendShip.FRIENDSHIP);
                                        // The cache is added to after the caller's onSuccess, so
                                        // observers are notified after the caller has handled the
                                        // result.
                                        addFriendCache(finalFriendEntity);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }

                            @Override
                            public void onError(int code, String info) {
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        callBack.onError(null);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }
                        });
                        break;
                    case SELF:
                        // No message is sent to oneself. The caller gets SELF back as a success.
                        Task.call(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                callBack.onSuccess(friendShip);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                        break;
                    default:
                        // Any other state, including the blacklist states, ends here without
                        // sending a message.
                        Task.call(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                callBack.onError(null);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                        break;
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 搜索好友
     */
    @Override
    public void asyncSearchFriendFromNet(final String key, final int page,
                                         final LogicCallBack<List<UserInfoEntity>> callBack) {
        Task.call(new Callable<List<UserInfoEntity>>() {
            @Override
            public List<UserInfoEntity> call() throws Exception {
                // The search uses only the session token, not the account uid.
                String token = GSPSharedPreferences.getInstance().getToken();
                UserProtos.UserList searchUserListResponse = mContactNet.searchFriends(key, page, token);
                if (searchUserListResponse.getCode() == ProtoConstant.SUCCESS_CODE) {
                    List<UserInfoEntity> userInfoEntities = new ArrayList<>();
                    // 第一页按uid搜索时，uid完全相同的用户排在最前
                    boolean isEquals = page == 1 && !searchUserListResponse.getUsersList().isEmpty() && SystemUtils.isUid(key);
                    for (UserProtos.UserInfo user : searchUserListResponse.getUsersList()) {
                        UserInfoEntity userInfo = ContactConvert.proto2UserInfoEntity(user);
                        if (isEquals && userInfo.getUid().equals(key)) {
                            userInfoEntities.add(0, userInfo);
                        } else {
                            userInfoEntities.add(userInfo);
                        }
                    }
                    return userInfoEntities;
                }
                // A non-success code returns null and so becomes onError(null). An empty success
                // still reaches onSuccess.
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<UserInfoEntity>, Void>() {
            @Override
            public Void then(Task<List<UserInfoEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取fackbook朋友
     */
    @Override
    public void asyncGetFacebookFriendFromNet(final int page,
                                              final LogicCallBack<List<UserInfoEntity>> callBack) {
        Task.call(new Callable<List<UserInfoEntity>>() {
            @Override
            public List<UserInfoEntity> call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                // If no Facebook session is current, getCurrentAccessToken returns null and this
                // line throws, so the task faults and the caller gets onError(null).
                String fbToken = AccessToken.getCurrentAccessToken().getToken();
                UserProtos.UserList searchUserListResponse = mContactNet.getFacebookFriends(fbToken, page, token);
                if (searchUserListResponse.getCode() == ProtoConstant.SUCCESS_CODE) {
                    List<UserInfoEntity> userInfoEntities = new ArrayList<>();
                    for (UserProtos.UserInfo user : searchUserListResponse.getUsersList()) {
                        UserInfoEntity userInfo = ContactConvert.proto2UserInfoEntity(user);
                        userInfoEntities.add(userInfo);
                    }
                    return userInfoEntities;
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<UserInfoEntity>, Void>() {
            @Override
            public Void then(Task<List<UserInfoEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onSuccess(task.getResult());
                } else {
                    callBack.onError(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 是否是好友
     */
    @Override
    public FriendShip isMyFriend(String friendUid) {
        // Reads only the two in-memory caches. An uncached user reports IDLE even if the DB holds
        // another relationship.
        FriendEntity friendEntity = getFriendFromCache(friendUid);
        if (friendEntity == null) {
            return FriendShip.IDLE;
        }
        return friendEntity.getFriendShip();
    }


    @Override
    public void asyncRemoveFriend(final String uid, final LogicCallBack<Void> callBack) {
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                // Only the token is sent. The server works out the current account from it.
                CommonProtos.OperationResult result = mContactNet.removeFriend(uid, token);
                Logger.d("删除好友返回:" + result.toString());
                return result;
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<CommonProtos.OperationResult> task) throws Exception {
                int result = -1;
                if (!task.isFaulted()) {
                    result = task.getResult().getCode();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        // 修改好友关系为IDLE
                        String myUid = GSPSharedPreferences.getInstance().getUid();
                        // The DB is updated first, then the conversation is deleted and cleared,
                        // and only after that is the cache entry removed with a notification.
                        mContactDao.updateFriendShip(myUid, uid, FriendShip.IDLE);
                        // 删除会话
                        ITConversation conversation = ITConversationManager.instance().getConversation(uid);
                        // Both delete and clear are called with the conversation id, which is read
                        // before either call runs.
                        if (conversation != null) {
                            ITConversationManager.instance().deleteConversation(conversation.getId());
                            ITConversationManager.instance().clearConversation(conversation.getId());
                        }
                        removeFriendCache(uid);
                        // An entry in userCache is marked IDLE in place rather than removed, so
                        // later cache lookups report IDLE for this user.
                        FriendEntity friendEntity = userCache.get(Long.parseLong(uid));
                        if (friendEntity != null) {
                            friendEntity.setFriendShip(FriendShip.IDLE);
                        }
                    }
                }
                return Task.forResult(result);
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                if (!task.isFaulted()) {
                    int result = task.getResult();
                    if (ProtoConstant.SUCCESS_CODE == result) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result);
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取被推荐的好友
     */
    @Override
    public void asyncLoadRecommendFriends(final String account, final String showFriendsToken, final LogicCallBack<List<FriendEntity>> callBack) {
        // Delivers results in two phases. onDBSuccess gets the recommended users from the DB in
        // the stored id order. Users whose account state is EMPTY are then fetched from the
        // network, and onNetSuccess gets the same list with their entries filled in.
        Task.callInBackground(new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                List<FriendEntity> friendEntities = new ArrayList<>();
                List<String> recommendIds = mContactDao.loadRecommendFriend(account);
                Map<Long, FriendEntity> friends = mContactDao.loadFriends(account, recommendIds);
                for (String uid : recommendIds) {
                    // An id with no DB row gets a placeholder, so the list keeps one entry per
                    // recommended id.
                    FriendEntity entity = friends.get(Long.parseLong(uid));
                    if (entity != null) {
                        friendEntities.add(entity);
                    } else {
                        FriendEntity friendEntity = ContactConvert.getEmptyFriendEntity(uid);
                        friendEntities.add(friendEntity);
                    }
                }
                return friendEntities;
            }
        }).continueWith(new Continuation<List<FriendEntity>, List<FriendEntity>>() {
            @Override
            public List<FriendEntity> then(Task<List<FriendEntity>> task) throws Exception {
                List<FriendEntity> result = null;
                if (task.isFaulted()) {
                    callBack.onError(-1);
                } else {
                    result = task.getResult();
                    // The list passed here is the same object that the network step changes later,
                    // so entries the caller already holds update in place.
                    callBack.onDBSuccess(task.getResult());
                }
                return result;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new Continuation<List<FriendEntity>, Task<List<FriendEntity>>>() {
            @Override
            public Task<List<FriendEntity>> then(Task<List<FriendEntity>> task) throws Exception {
                List<FriendEntity> friendEntities = task.getResult();
                // When there is nothing to refresh, or the network returns nothing, this step
                // yields no list, and the final step reports onError(-1) rather than onNetSuccess.
                if (friendEntities == null || friendEntities.size() == 0) {
                    return null;
                }
                List<String> emptyUids = new ArrayList<>();
                for (FriendEntity friendEntity : friendEntities) {
                    // Only EMPTY entries are requested, and showFriendsToken is sent in place of
                    // the session token.
                    if (AccountState.EMPTY == friendEntity.getUserInfo().getAccountState()) {
                        emptyUids.add(friendEntity.getUserInfo().getUid());
                    }
                }
                if (emptyUids.size() == 0) {
                    return null;
                }
                List<UserProtos.UserInfo> netList = mContactNet.getUserList(emptyUids, showFriendsToken);
                if (netList == null || netList.size() == 0) {
                    return null;
                }
                List<FriendEntity> netFriends = new ArrayList<>();
                for (UserProtos.UserInfo userInfo : netList) {
                    UserInfoEntity userInfoEntity = ContactConvert.proto2UserInfoEntity(userInfo);
                    FriendEntity friendEntity = new FriendEntity(userInfoEntity);
                    netFriends.add(friendEntity);
                }
                Map<String, FriendEntity> netFriendsMap = new HashMap<>();
                for (FriendEntity friendEntity : netFriends) {
                    netFriendsMap.put(friendEntity.getUserInfo().getUid(), friendEntity);
                }
                for (FriendEntity friendEntity : friendEntities) {
                    if(AccountState.EMPTY == friendEntity.getUserInfo().getAccountState()) {
                        FriendEntity netFriend = netFriendsMap.get(friendEntity.getUserInfo().getUid());
                        if (netFriend != null) {
                            // Replacing userInfo and friendship on the existing entity keeps its
                            // place in the list. Users the server did not return stay as
                            // placeholders.
                            friendEntity.setUserInfo(netFriend.getUserInfo());
                            friendEntity.setFriendShip(netFriend.getFriendShip());
                        }
                    }
                }
                return Task.forResult(friendEntities);

            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FriendEntity>, Object>() {
            @Override
            public Object then(Task<List<FriendEntity>> task) throws Exception {
                if (!task.isFaulted() && task.getResult() != null) {
                    callBack.onNetSuccess(task.getResult());
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    @Override
    public void inviteUrl(final LogicCallBack<String> callBack) {
        // The token and current uid go to the server, which returns the invite link as a string.
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();
                String myUid = GSPSharedPreferences.getInstance().getUid();
                String url = mContactNet.inviteUrl(token, myUid);
                return url;
            }
        }).continueWith(new Continuation<String, Object>() {

            @Override
            public Object then(Task<String> task) throws Exception {
                if (!task.isFaulted()) {
                    String url = task.getResult();
                    // A null or empty link counts as a failure, and the caller gets onError(-1).
                    if (TextUtils.isEmpty(url)) {
                        callBack.onError(-1);
                    } else {
                        callBack.onSuccess(url);
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 根据sortKey、displayName、uid排序
     */
    private void sortFriendList(List<FriendEntity> list) {
        // Orders by sort key, then display name, then uid. With unique uids the order is total. A
        // null sort key or display name throws.
        Collections.sort(list, new Comparator<FriendEntity>() {
            @Override
            public int compare(FriendEntity lhs, FriendEntity rhs) {
                int result;
                String key1 = lhs.getUserInfo().getSortKey();
                String key2 = rhs.getUserInfo().getSortKey();
                // "#" is treated as "z1", which sorts after every key starting with z. For example
                // keys a, #, z sort as a, z, #.
                if (key1.equals("#")) {
                    key1 = "z1";
                }
                if (key2.equals("#")) {
                    key2 = "z1";
                }
                result = key1.compareTo(key2);

                // 按名称排序
                if (result == 0) {
                    // Ties on the sort key fall back to display name, using plain String
                    // comparison, which is case-sensitive.
                    result = lhs.getUserInfo().getDisplayName().compareTo(rhs.getUserInfo().getDisplayName());
                }

                // 按uid排序
                if (result == 0) {
                    // The uid tie-break makes the order the same on every run for entries with
                    // identical keys and names.
                    result = lhs.getUserInfo().getUid().compareTo(rhs.getUserInfo().getUid());
                }
                return result;
            }
        });
    }

    /**
     * 根据sortKey、displayName排序
     */
    private void sortPhoneContactList(List<PhoneContactEntity> list) {
        // Same "#" rule as friends, but without a uid tie-break. Contacts with equal key and name
        // keep their DAO order, because Collections.sort is stable.
        Collections.sort(list, new Comparator<PhoneContactEntity>() {
            @Override
            public int compare(PhoneContactEntity lhs, PhoneContactEntity rhs) {
                int result;
                String key1 = lhs.getSortKey();
                String key2 = rhs.getSortKey();
                if (key1.equals("#")) {
                    key1 = "z1";
                }
                if (key2.equals("#")) {
                    key2 = "z1";
                }
                result = key1.compareTo(key2);

                // 按名称排序
                if (result == 0) {
                    // A null display name on either contact throws here once the sort keys are
                    // equal.
                    result = lhs.getDisplayName().compareTo(rhs.getDisplayName());
                }
                return result;
            }
        });
    }

    /**
     * Runs on the calling thread, which may be a background thread, so observers that touch views
     * must switch threads themselves.
     */
    private void notifyFriendsCacheChanged() {
        // Iteration works on a snapshot, so an observer can remove itself during update without
        // breaking the loop.
        for (Observer observer : mSet) {
            observer.update(null, null);
        }
    }
}
