/*
 * Account operations are implemented here: sign-up, the sign-in variants, sign-out, password and
 * phone changes, profile edits, verification codes, country and location lookup, third-party
 * binding, recommendation settings and per-user props. Almost every public method follows the same
 * pattern. It claims a per-operation flag in captureHashMap, runs the accountNet call on a Bolts
 * background task, and handles the result on the UI thread, where it updates shared preferences,
 * the in-memory currentUser and the contact DAO before calling the LogicCallBack. A last
 * continuation then releases the flag. currentUser and the GSPSharedPreferences entries (uid,
 * token, area, bind flags) are the state shared between these methods. Sign-in, sign-up and
 * loadCurrentUser fill that state, and signOut and kickedOut reset it.
 */
package com.dallenor.core.logic.impl;

import android.content.Context;
import android.text.TextUtils;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.facebook.login.LoginManager;
import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.ContactConvert;
import com.dallenor.core.entity.login.BaseLoginEntity;
import com.dallenor.core.entity.login.CacheLoginEntity;
import com.dallenor.core.entity.login.PhoneAreaForienerLoginEntity;
import com.dallenor.core.entity.login.PhoneAreaLoginEntity;
import com.dallenor.core.entity.login.PhonePasswordLoginEntity;
import com.dallenor.core.entity.login.PhoneVerifyCodeLoginEntity;
import com.dallenor.core.entity.login.ThirdPartyLoginEntity;
import com.dallenor.core.entity.login.UsernamePasswordLoginEntity;
import com.dallenor.core.entity.type.AccountState;
import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.util.Md5Util;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import ly.count.android.api.Countly;

import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.chat.proto.CommonProtos;
import mobi.obreto.gsp.chat.proto.LoginProtos;
import mobi.obreto.gsp.chat.proto.PropProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UploadProtos;
import mobi.obreto.gsp.chat.proto.UserProtos;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;

/**
 * Needs the Context for BaseLogic. The injected collaborators are only set once the constructor's
 * injection call has run, so every method relies on the object having been built through this
 * constructor.
 */
public class AccountLogicImpl extends BaseLogic implements IAccountLogic {

    /**
     * Joins an area code and a stripped phone number into one sign-in identifier. For example,
     * area 12 with phone "00345" becomes "12-345". getLocation also uses it to replace the
     * server's underscore.
     */
    private static final String AREA_PHONE_SEPARATOR = "-";

    /**
     * Values held in each operation's Capture. While a method's earlier call is still in its task
     * chain the value is TASK_NOT_COMPLETE, and a new call returns at once without invoking its
     * callback. TASK_COMPLETE lets the next call start.
     */
    private static final int TASK_NOT_COMPLETE = 1;
    private static final int TASK_COMPLETE = 0;
    private static final int SIGN_UP_MANUALLY = 0;
    private static final int SIGN_UP_AUTO = 1;

    /**
     * In-memory profile of the signed-in user. It is never null after construction. signOut,
     * kickedOut and loadCurrentUser replace the whole object, while signUp, signIn, bindCellPhone,
     * setUserNameAndPassword, updatePassword and updateUserInfo change its user info in place. The
     * blank placeholder has an empty uid and FriendShip.SELF.
     */
    private FriendEntity currentUser;
    /**
     * One in-flight flag per guarded operation, keyed by the literal names the methods look up.
     * The constructor registers every key. A lookup of an unregistered key returns null, and the
     * following capture.get() would then throw a NullPointerException.
     */
    private Map<String, Capture<Integer>> captureHashMap = new Hashtable<>();

    /**
     * This and the other injected fields stay null until DaggerApplication's component injects
     * this object in the constructor.
     */
    @Inject
    IPushLogic mPushLogic;

    @Inject
    IAccountNet accountNet;

    @Inject
    IHttpRequestClient mHttpRequestClient;

    @Inject
    IContactDao contactDao;


    public AccountLogicImpl(Context context) {
        super(context);

        // Injection has to happen before any method runs, because every network, DAO and push call
        // goes through these injected fields.
        DaggerApplication.getAppComponent().inject(this);

        // Starts with a blank SELF user, so getCurrentUser and updateUserInfo always have an
        // object to read before any sign-in or load happens.
        currentUser = new FriendEntity(new UserInfoEntity(""));
        currentUser.setFriendShip(FriendShip.SELF);

        // Each key matches the string that one guarded method looks up, and every flag starts as
        // complete so the first call of each operation proceeds. A new guarded method needs its
        // key added here. updateUserInfo, loadCurrentUser and the icon uploads have no key and are
        // never blocked.
        captureHashMap.put("signUp", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("signIn", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("signOut", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("bindCellPhone", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("updatePassword", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("checkPhoneIsRegistered", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("checkVerificationCodeIsCorrect", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("setUserNameAndPassword", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("getCountryCode", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("getLocation", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("getVerificationCode", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("checkIsBindThirdPartAccount", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("bindFacebookAccount", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("getRecommendSetting", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("setRecommendSetting", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("setProp", new Capture<>(TASK_COMPLETE));
        captureHashMap.put("loadProp", new Capture<>(TASK_COMPLETE));

    }

    /**
     * Returns the live field itself. Callers holding it see the later in-place changes, but they
     * keep the old object after signOut, kickedOut or loadCurrentUser swaps in a new one.
     */
    @Override
    public FriendEntity getCurrentUser() {
        return currentUser;
    }

    @Override
    public void signUp(final String area,
                       final String phone,
                       final String verifyCode,
                       final LogicCallBack<String> callBack) {
        // Guards against overlapping sign-ups. A second call made before the chain below finishes
        // is dropped without calling its callback.
        final Capture<Integer> capture = captureHashMap.get("signUp");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                // Runs the network call off the UI thread. The first argument and the mode
                // constant are passed unchanged to accountNet.
                return accountNet.signUp("-1", area, phone, verifyCode, SIGN_UP_AUTO);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult then(Task<CommonProtos.OperationResult> task) throws Exception {

                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();

                    // On success the result message carries the new account's uid, which becomes
                    // the stored and in-memory identity.
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        String uid = result.getMsg();

                        // The uid is stored before the profile is built so that the Countly step
                        // further down, which reads it back from preferences, sees the new value.
                        GSPSharedPreferences.getInstance().setUid(uid);

                        UserInfoEntity userInfoEntity = ContactConvert.getEmptyUserInfoEntity(uid);
                        // Area is parsed as an int, and the phone is stripped of leading zeros and
                        // then parsed as a long, so "00345" becomes 345. If either parse throws,
                        // this continuation faults before onSuccess is called. The event step is
                        // then skipped, and the final step still releases the flag.
                        userInfoEntity.setArea(Integer.parseInt(area));
                        userInfoEntity.setPhone(Long.parseLong(formatPhoneNumber(phone)));
                        userInfoEntity.setAccountState(AccountState.OFFICIAL);
                        currentUser.setUserInfo(userInfoEntity);

                        // The new user is persisted under its uid before the callback fires, so a
                        // listener that reads the DAO from onSuccess finds the record.
                        contactDao.saveFriend(uid, currentUser);
                        callBack.onSuccess(uid);
                    } else {
                        callBack.onError(result.getCode());
                    }
                    return result;
                }

                // A faulted network call reports the exception's message. Returning null below
                // also tells the next step not to record the registration event.
                callBack.onError(task.getError().getMessage());

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Void>>() {
            @Override
            public Task<Void> then(Task<CommonProtos.OperationResult> task) throws Exception {
                // The event is recorded only when the previous step ended normally and returned a
                // success result. A server error code, a network fault or an exception thrown
                // during the UI handling all skip it.
                if (!task.isFaulted() && task.getResult() != null && ProtoConstant.SUCCESS_CODE == task.getResult().getCode()) {
                    // record the registration event in Countly
                    Hashtable<String, String> map = SystemUtils.getCountlyMap(SystemUtils.getIAgent());
                    map.put("userId", GSPSharedPreferences.getInstance().getUid());
                    Countly.sharedInstance().recordEvent("gossip_register", map, 1);
                }
                return null;
            }
        }).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                // continueWith runs on every outcome of the previous task, so the flag is released
                // even when a callback or a parse above threw.
                capture.set(TASK_COMPLETE);
                return null;
            }
        });

    }

    @Override
    public void signIn(BaseLoginEntity baseLoginEntity, LogicCallBack<Void> callBack) {

        // Dispatches on the numeric login type and casts to the matching entity subclass. A type
        // whose entity is not that subclass throws a ClassCastException right here on the caller's
        // thread, before any guard or network call. All branches share the single "signIn" guard.
        int type = baseLoginEntity.getType();

        switch (type) {
            case 6:
            case 7:

                ThirdPartyLoginEntity thirdPartyLoginEntity = (ThirdPartyLoginEntity) baseLoginEntity;

                // Types 6 and 7 share this branch and send the third-party identifier and keypass
                // unchanged. Later, only type 6 also sets the Facebook-bound preference.
                signIn(type, thirdPartyLoginEntity.getIdentifier(), thirdPartyLoginEntity.getKeypass(),
                        callBack);

                break;

            case 5:

                PhoneAreaLoginEntity phoneAreaLoginEntity = (PhoneAreaLoginEntity) baseLoginEntity;

                // Type 5 sends only the joined area-phone identifier and an empty keypass.
                signIn(type, phoneAreaLoginEntity.getArea() + AREA_PHONE_SEPARATOR +
                                formatPhoneNumber(phoneAreaLoginEntity.getPhone()),
                        "", callBack);

                break;

            case 2:

                PhoneVerifyCodeLoginEntity phoneVerifyCodeLoginEntity =
                        (PhoneVerifyCodeLoginEntity) baseLoginEntity;

                // Type 2 sends the verification code as the keypass.
                signIn(type, phoneVerifyCodeLoginEntity.getArea() + AREA_PHONE_SEPARATOR +
                        formatPhoneNumber(phoneVerifyCodeLoginEntity.getPhone()),
                        phoneVerifyCodeLoginEntity.getVerifyCode(), callBack);

                break;

            case 3:

                PhonePasswordLoginEntity phonePasswordLoginEntity = (PhonePasswordLoginEntity) baseLoginEntity;

                // Type 3 hashes the password with Md5Util before sending it, and that hash is also
                // what the private signIn stores locally as the password. Type 4 below sends its
                // password unhashed.
                signIn(type, phonePasswordLoginEntity.getArea() +
                                AREA_PHONE_SEPARATOR + formatPhoneNumber(phonePasswordLoginEntity.getPhone()),
                        Md5Util.generateStr(phonePasswordLoginEntity.getPassword()), callBack);

                break;

            case 1:

                CacheLoginEntity cacheLoginEntity = (CacheLoginEntity) baseLoginEntity;

                // Type 1 signs in again with a cached uid and token instead of a phone identifier.
                signIn(type, cacheLoginEntity.getUid(), cacheLoginEntity.getToken(), callBack);

                break;

            case 4:

                UsernamePasswordLoginEntity usernamePasswordLoginEntity = (UsernamePasswordLoginEntity) baseLoginEntity;

                signIn(type, usernamePasswordLoginEntity.getUserName(), usernamePasswordLoginEntity.getPassword(), callBack);

                break;

            case 9:
                PhoneAreaForienerLoginEntity phoneAreaForienerLoginEntity = (PhoneAreaForienerLoginEntity) baseLoginEntity;
                // Type 9 sends the device IMEI from SystemUtils as the keypass for an area-phone
                // identifier.
                signIn(type, phoneAreaForienerLoginEntity.getArea() + AREA_PHONE_SEPARATOR +
                        formatPhoneNumber(phoneAreaForienerLoginEntity.getPhone()), SystemUtils.getImei(), callBack);

                break;
            default:
                // An unknown type is reported synchronously, with no guard taken and no network
                // call made.
                callBack.onError("Unknown login type");
        }
    }

    @Override
    public void signOut(final LogicCallBack<Void> callBack) {
        // Same in-flight guard as the other operations. A second signOut made while one is running
        // is dropped without its callback.
        final Capture<Integer> capture = captureHashMap.get("signOut");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable() {
            @Override
            public Object call() throws Exception {
                // The chat connection is torn down first. If it throws, the preference clearing
                // and user reset below are skipped and the UI step reports the error.
                mPushLogic.disConnectChatServer();

                GSPSharedPreferences.getInstance().setUid("");
                GSPSharedPreferences.getInstance().setToken("");
                GSPSharedPreferences.getInstance().setArea("");
                GSPSharedPreferences.getInstance().setIsBindFacebook(false);
                GSPSharedPreferences.getInstance().setRecommendFriend(false);

                // The user is reset to the blank placeholder on the background thread, so holders
                // of the old object keep stale data.
                currentUser = new FriendEntity(new UserInfoEntity(""));
                currentUser.setFriendShip(FriendShip.SELF);

                // Ends the Facebook SDK login session, so a later Facebook sign-in has to
                // authenticate again.
                LoginManager.getInstance().logOut();
                return null;
            }
        }).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {

                if (!task.isFaulted()) {
                    // Notifications are cancelled on the UI thread, and only after the whole
                    // background step finished without throwing.
                    ITNotifier.instance().cancelAllNotify();

                    callBack.onSuccess(null);

                } else {
                    callBack.onError(task.getError().getMessage());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });

    }

    @Override
    public void updatePassword(final String area,
                               final String phone,
                               final String verifyCode,
                               final String password,
                               final LogicCallBack<Void> callBack) {
        // Guards against overlapping password updates. The phone is sent with its leading zeros
        // stripped.
        final Capture<Integer> capture = captureHashMap.get("updatePassword");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.changePassword("-1",
                        area, formatPhoneNumber(phone),
                        verifyCode, password);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {

                        // The local password is only updated when a uid is stored, meaning a user
                        // is signed in. A reset done while signed out still reports success but
                        // changes nothing locally. The password is kept exactly as passed, not
                        // hashed.
                        if (!TextUtils.isEmpty(GSPSharedPreferences.getInstance().getUid())) {
                            currentUser.getUserInfo().setPassword(password);
                            contactDao.updateAccountPassword(GSPSharedPreferences.getInstance().getUid(), password);
                        }

                        updatePasswordSuccess();

                        callBack.onSuccess(null);
                    } else {
                        updatePasswordError();

                        callBack.onError(result.getCode());
                    }
                    return result;
                }

                updatePasswordError();
                // A faulted call reports the exception's toString, which includes its class name,
                // instead of only its message.
                callBack.onError(task.getError().toString());

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });

    }

    @Override
    public void checkPhoneIsRegistered(final String area,
                                       final String phone,
                                       final LogicCallBack<Boolean> callBack) {
        // Guarded like the others. The answer comes back as a Boolean instead of an error code.
        final Capture<Integer> capture = captureHashMap.get("checkPhoneIsRegistered");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.checkPhoneIsRegistered(area, formatPhoneNumber(phone));
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Object>() {
            @Override
            public Object then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    // Only the success code means registered. Every other server code becomes
                    // false, and only a thrown exception reaches onError.
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onSuccess(false);
                    }
                } else {
                    callBack.onError(task.getError().toString());
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });

    }

    @Override
    public void checkVerificationCodeIsCorrect(final String area, final String phone, final String code, final LogicCallBack<Void> callBack) {
        // Validates a code for an area and phone without signing in. The server code is passed to
        // onError when the check fails.
        final Capture<Integer> capture = captureHashMap.get("checkVerificationCodeIsCorrect");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.checkVerificationCodeIsCorrect("-1", area, formatPhoneNumber(phone), code);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Object>() {
            @Override
            public Object then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();

                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result.getCode());
                    }

                } else {
                    callBack.onError(task.getError().toString());
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void setUserNameAndPassword(final String uid,
                                       final String userName,
                                       final String password,
                                       final LogicCallBack<Void> callBack) {
        // Guarded per operation. The uid argument is used only for the network call and the DAO
        // update.
        final Capture<Integer> capture = captureHashMap.get("setUserNameAndPassword");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.setUserNamePassword(uid, userName, password);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {

                        // currentUser's info is changed in place whatever the uid argument was.
                        // The user name also becomes the display name.
                        UserInfoEntity userInfoEntity =  currentUser.getUserInfo();
                        userInfoEntity.setUserName(userName);
                        userInfoEntity.setPassword(password);
                        userInfoEntity.setDisplayName(userName);

                        // Writes the same values to the stored record keyed by the given uid,
                        // keeping the DAO consistent with the in-memory profile.
                        contactDao.updateAccountUserNameAndPassword(uid, userName, password);

                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result.getCode());
                    }
                    return result;
                }

                callBack.onError(task.getError().toString());

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {

                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void bindCellPhone(final String uid, final String area, final String phone,
                              final String verifyCode, final LogicCallBack callBack) {
        // Guarded per operation. The callback is raw-typed and receives null on success.
        final Capture<Integer> capture = captureHashMap.get("bindCellPhone");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The phone goes to the server exactly as given. The local profile and the DAO
                // below store the form with leading zeros stripped.
                return accountNet.bindCellPhone(uid, area, phone, verifyCode);
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                if (!task.isFaulted()) {
                    // The cast is needed because the background Callable is typed Object. A
                    // different result type would throw a ClassCastException here and fault this
                    // continuation.
                    CommonProtos.OperationResult result = (CommonProtos.OperationResult) task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        UserInfoEntity userInfoEntity = currentUser.getUserInfo();
                        userInfoEntity.setArea(Integer.parseInt(area));
                        // A non-numeric area or phone throws here, after the server has already
                        // accepted the binding, and the callback is then never called.
                        userInfoEntity.setPhone(Long.parseLong(formatPhoneNumber(phone)));

                        contactDao.updateAccountAreaAndPhone(uid, area, formatPhoneNumber(phone));

                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result.getCode());
                    }
                    return result;

                }
                callBack.onError(task.getError().toString());

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void updateUserInfo(final UserInfoEntity userInfo,
                               final LogicCallBack<Void> callBack) {

        // Rejects the edit synchronously when the entity's uid differs from the current user's.
        // TextUtils.equals treats two nulls as equal. This method has no in-flight guard, so
        // overlapping updates all run.
        if (!TextUtils.equals(this.currentUser.getUserInfo().getUid(), userInfo.getUid())) {
            callBack.onError("Can't modify the other user information");
            return;
        }

        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.uploadUserInfo(userInfo);
            }
        }).continueWithTask(new Continuation<CommonProtos.OperationResult, Task<Object>>() {
            @Override
            public Task<Object> then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {

                        // Merges only the non-empty fields of the partial entity into currentUser,
                        // then hands the entity as passed, not the merged profile, to the DAO.
                        updateCurrentUserInfo(currentUser, userInfo);

                        contactDao.updateUserInfo(userInfo);

                        callBack.onSuccess(null);
                    } else {
                        // Unlike most methods, a server failure passes the whole OperationResult
                        // to onError instead of only its code.
                        callBack.onError(result);
                    }
                    return null;
                }

                callBack.onError(task.getError().toString());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void loadCurrentUser(final String uid, final LogicCallBack<FriendEntity> callBack) {
        Task.callInBackground(new Callable<FriendEntity>() {
            @Override
            public FriendEntity call() throws Exception {
                // Loads the user's own record, with the same uid given as both owner and target. A
                // missing record yields a blank SELF placeholder whose uid is empty, not the
                // requested uid.
                FriendEntity user = contactDao.loadFriend(uid, uid);
                if (user == null) {
                    user = new FriendEntity(new UserInfoEntity(""));
                    user.setFriendShip(FriendShip.SELF);
                }
                return user;
            }
        }).continueWith(new Continuation<FriendEntity, Object>() {
            @Override
            public Object then(Task<FriendEntity> task) throws Exception {
                if (!task.isFaulted()) {
                    // currentUser is replaced on the UI thread, so any reference handed out
                    // earlier goes stale.
                    currentUser = task.getResult();
                    callBack.onSuccess(currentUser);
                } else {
                    callBack.onError(task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void getCountryCode(final LogicCallBack<String> callBack) {
        // The country code comes from three sources tried in order: the stored area, then the SIM
        // MCC mapped to a region, then the server. The first two answer synchronously without
        // taking the guard.
        String area = GSPSharedPreferences.getInstance().getArea();
        if (!TextUtils.isEmpty(area)) {
            callBack.onSuccess(area);
            return;
        }
        // A null region leaves area as the value read from preferences, which is empty at this
        // point, so control falls through to the network.
        Region region = SystemUtils.getRegionByMcc(SystemUtils.getMcc());
        if (region != null) {
            area = String.valueOf(region.getAreaCode());
        }

        if (!TextUtils.isEmpty(area)) {
            GSPSharedPreferences.getInstance().setArea(area);
            callBack.onSuccess(area);
            return;
        }

        // The guard covers only the network fallback. A call dropped here while a lookup is
        // running gets no callback.
        final Capture<Integer> capture = captureHashMap.get("getCountryCode");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return accountNet.getCountryCode();
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                if (!task.isFaulted()) {

                    String area = task.getResult();

                    try {
                        // The parse only checks that the value is numeric, for example "12" passes
                        // and "1a" fails. A null result also throws NumberFormatException. The
                        // string itself is what gets stored and returned.
                        Integer.parseInt(area);
                    } catch (NumberFormatException ex) {
                        callBack.onError("NumberFormatException area = " + area);
                        return null;
                    }

                    GSPSharedPreferences.getInstance().setArea(area);
                    callBack.onSuccess(area);
                } else {
                    // A network fault is reported as -1 rather than the exception text.
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void getLocation(final LogicCallBack<String> callBack) {
        // Guarded per operation. The result message is expected to hold two parts joined by an
        // underscore.
        final Capture<Integer> capture = captureHashMap.get("getLocation");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.getLocation();
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Void>() {
            @Override
            public Void then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {

                        String location = result.getMsg();

                        // split drops trailing empty strings, so "a_b" passes and becomes "a-b",
                        // while "a_" gives one part and "a_b_c" gives three, and both of those are
                        // rejected.
                        if (!TextUtils.isEmpty(location) && location.split("_").length == 2) {
                            callBack.onSuccess(location.replace("_", AREA_PHONE_SEPARATOR));
                        } else {
                            callBack.onError("location is empty or error");
                        }

                    } else {
                        callBack.onError(result.getCode());
                    }
                } else {
                    callBack.onError(task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void uploadUserIconFile(final String fileName, final LogicCallBack<String> callBack) {
        // Uploads the file and returns the upload result's message without changing any profile.
        // Compare uploadUserIcon below.
        Task.callInBackground(new Callable<UploadProtos.UploadResult>() {
            @Override
            public UploadProtos.UploadResult call() throws Exception {
                return accountNet.uploadIconFile(fileName);
            }
        }).continueWith(new Continuation<UploadProtos.UploadResult, Object>() {

            @Override
            public Object then(Task<UploadProtos.UploadResult> task) throws Exception {
                if (!task.isFaulted()) {
                    UploadProtos.UploadResult uploadResult = task.getResult();
                    if (uploadResult.getCode() == ProtoConstant.SUCCESS_CODE) {
                        callBack.onSuccess(uploadResult.getMsg());
                    } else {
                        callBack.onError(uploadResult.getCode());
                    }
                } else {
                    callBack.onError(task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void uploadUserIcon(final String fileName, final LogicCallBack<Void> callBack) {

        // Chains two steps: upload the file, then apply the returned message as the avatar through
        // updateUserInfo. Neither step takes a guard.
        Task.callInBackground(new Callable<UploadProtos.UploadResult>() {
            @Override
            public UploadProtos.UploadResult call() throws Exception {
                return accountNet.uploadIconFile(fileName);
            }
        }).continueWith(new Continuation<UploadProtos.UploadResult, Object>() {

            @Override
            public Object then(Task<UploadProtos.UploadResult> task) throws Exception {
                if (!task.isFaulted()) {
                    UploadProtos.UploadResult uploadResult = task.getResult();
                    if (uploadResult.getCode() == ProtoConstant.SUCCESS_CODE) {

                        //构造新的用户信息
                        UserInfoEntity userInfo = new UserInfoEntity(GSPSharedPreferences.getInstance().getUid());
                        // A fresh entity is built holding only the stored uid and the new avatar,
                        // so the merge in updateCurrentUserInfo changes only those fields that are
                        // non-empty in it.
                        userInfo.setAvatar(uploadResult.getMsg());

                        // Runs on the UI thread. If the stored uid differs from currentUser's uid,
                        // for example after loadCurrentUser returned a blank user, updateUserInfo
                        // rejects it with the other-user error. The same callback receives the
                        // final outcome.
                        updateUserInfo(userInfo, callBack);
                    } else {
                        callBack.onError(uploadResult.getCode());
                    }
                } else {
                    callBack.onError(task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void getVerificationCode(final String area, final String phone, final LogicCallBack<String> callBack) {
        // Guarded per operation. The phone is sent with its leading zeros stripped.
        final Capture<Integer> capture = captureHashMap.get("getVerificationCode");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<VerifyCodeProtos.VerifyCodeResponse>() {
            @Override
            public VerifyCodeProtos.VerifyCodeResponse call() throws Exception {
                return accountNet.getVerificationCode(area, formatPhoneNumber(phone));
            }
        }).continueWith(new Continuation<VerifyCodeProtos.VerifyCodeResponse, VerifyCodeProtos.VerifyCodeResponse>() {
            @Override
            public VerifyCodeProtos.VerifyCodeResponse then(Task<VerifyCodeProtos.VerifyCodeResponse> task) throws Exception {
                if (!task.isFaulted()) {

                    VerifyCodeProtos.VerifyCodeResponse verifyCodeResponse = task.getResult();

                    // Code 201 is accepted as well as the success code, and both hand the SMS code
                    // from the response to onSuccess.
                    if (verifyCodeResponse.getCode() == ProtoConstant.SUCCESS_CODE ||
                            verifyCodeResponse.getCode() == 201) {
                        callBack.onSuccess(verifyCodeResponse.getSmscode());
                    } else {
                        callBack.onError(verifyCodeResponse.getCode());
                    }
                    return verifyCodeResponse;

                } else {
                    callBack.onError(task.getError().getMessage());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new Continuation<VerifyCodeProtos.VerifyCodeResponse, Task<Void>>() {
            @Override
            public Task<Void> then(Task<VerifyCodeProtos.VerifyCodeResponse> task) throws Exception {

                // This step only reads the result. The flag is released by the next step either
                // way.
                if (!task.isFaulted()) {
                    task.getResult();
                }

                return null;
            }
        }).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {

                capture.set(TASK_COMPLETE);
                return null;
            }
        });

    }

    @Override
    public void checkIsBindThirdPartAccount(final int type, final String token, final LogicCallBack<Boolean> callBack) {

        // A stored bind flag answers true at once, whatever the type and token, without taking the
        // guard or calling the server.
        if (GSPSharedPreferences.getInstance().isBindFacebook()) {
            callBack.onSuccess(true);
            return;
        }

        final Capture<Integer> capture = captureHashMap.get("checkIsBindThirdPartAccount");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.checkIsBindThirdPartAccount(type, token);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Void>() {
            @Override
            public Void then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    // Success stores the bind flag so later checks are answered from the cache.
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        GSPSharedPreferences.getInstance().setIsBindFacebook(true);
                        callBack.onSuccess(true);
                    } else if (result.getCode() == 80002) {
                        callBack.onSuccess(false);
                    } else {
                        callBack.onError(result.getCode());
                    }
                } else {
                    callBack.onError(-1);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void bindFacebookAccount(final String token, final String accessToken, final LogicCallBack<Void> callBack) {
        // Guarded per operation. On success the stored bind flag is set, so
        // checkIsBindThirdPartAccount afterwards returns true without a network call.
        final Capture<Integer> capture = captureHashMap.get("bindFacebookAccount");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                return accountNet.bindFacebookAccount(token, accessToken);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Void>() {
            @Override
            public Void then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (!task.isFaulted()) {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
                        GSPSharedPreferences.getInstance().setIsBindFacebook(true);
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(result.getCode());
                    }
                } else {
                    callBack.onError(-1);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void kickedOut() {
        //清空当前联系人
        GSPSharedPreferences.getInstance().setUid("");
        // Clears the same stored uid, token, area and bind flag as signOut, and resets the user.
        // It runs synchronously on the caller's thread, does not disconnect the chat server and
        // does not clear the recommend-friend flag.
        GSPSharedPreferences.getInstance().setToken("");
        GSPSharedPreferences.getInstance().setArea("");
        GSPSharedPreferences.getInstance().setIsBindFacebook(false);
        currentUser = new FriendEntity(new UserInfoEntity(""));
        currentUser.setFriendShip(FriendShip.SELF);
        LoginManager.getInstance().logOut();
        ITNotifier.instance().cancelAllNotify();
    }

    @Override
    public void getRecommendSetting(final String uid, final String token, final LogicCallBack<Boolean> callback) {
        // Guarded per operation. The background step turns the server reply into a single int that
        // the UI step interprets.
        final Capture<Integer> capture = captureHashMap.get("getRecommendSetting");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                CommonProtos.OperationResult result = accountNet.getRecommendSetting(uid, token);

                // A null result or a non-success code becomes -1.
                if (result != null && ProtoConstant.SUCCESS_CODE == result.getCode()) {
                    // The message must hold an integer. A non-numeric message throws, faulting the
                    // task, and the UI step then reports -1.
                    int code = Integer.parseInt(result.getMsg());
                    return code;
                }
                return -1;
            }
        }).continueWith(new Continuation<Integer, Void>() {
            @Override
            public Void then(Task<Integer> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onError(-1);
                } else {
                    int code = task.getResult();
                    // -1 is the failure sentinel, so a server message of "-1" is also reported as
                    // an error. 0 and 1 update the stored setting. Any other number goes to
                    // onError as is.
                    if (code == -1) {
                        callback.onError(-1);
                    } else if (code == 0) {//不是被推荐
                        GSPSharedPreferences.getInstance().setRecommendSetting(false);
                        callback.onSuccess(false);
                    } else if (code == 1) { //是被推荐的
                        GSPSharedPreferences.getInstance().setRecommendSetting(true);
                        callback.onSuccess(true);
                    } else {
                        callback.onError(code);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void setRecommendSetting(final String uid, final String token, final boolean recommendSetting, final LogicCallBack<Void> callback) {
        // Guarded per operation. The boolean is sent as 1 or 0, and every failure, including a
        // null result, is reported as -1.
        final Capture<Integer> capture = captureHashMap.get("setRecommendSetting");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                int isRecommend = recommendSetting ? 1 : 0;
                return accountNet.setRecommendSetting(uid, token, isRecommend);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Void>() {
            @Override
            public Void then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onError(-1);
                } else {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result != null && ProtoConstant.SUCCESS_CODE == result.getCode()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(-1);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void loadProp(final String uid, final String key, final LogicCallBack<PropProtos.Prop> callback) {
        // Guarded by one flag for all keys, so a loadProp for one key drops a concurrent loadProp
        // for another key without a callback.
        final Capture<Integer> capture = captureHashMap.get("loadProp");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<PropProtos.Prop>() {
            @Override
            public PropProtos.Prop call() throws Exception {
                // The token is read from preferences when the task runs, so after signOut or
                // kickedOut it is empty.
                String token = GSPSharedPreferences.getInstance().getToken();

                return accountNet.loadProp(uid, token, key);
            }
        }).continueWith(new Continuation<PropProtos.Prop, PropProtos.Prop>() {
            @Override
            public PropProtos.Prop then(Task<PropProtos.Prop> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onError(-1);
                } else {
                    PropProtos.Prop result = task.getResult();
                    // A null Prop counts as an error. The continuation returns null whatever
                    // happened, and only the callback carries the value.
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(-1);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    @Override
    public void setProp(final String uid, final int value, final String key, final LogicCallBack<Void> callback) {
        // Shares one guard across all keys like loadProp. The int value is sent as a decimal
        // string, for example 5 as "5".
        final Capture<Integer> capture = captureHashMap.get("setProp");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);
        Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
            @Override
            public CommonProtos.OperationResult call() throws Exception {
                String token = GSPSharedPreferences.getInstance().getToken();

                return accountNet.setProp(uid, token, String.valueOf(value), key);
            }
        }).continueWith(new Continuation<CommonProtos.OperationResult, Void>() {
            @Override
            public Void then(Task<CommonProtos.OperationResult> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onError(-1);
                } else {
                    CommonProtos.OperationResult result = task.getResult();
                    if (result != null && ProtoConstant.SUCCESS_CODE == result.getCode()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(-1);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }

    private void signIn(final int type,
                        final String identifier,
                        final String keypass,
                        final LogicCallBack<Void> callBack) {
        // The single guard for every login type. A sign-in started while another is in progress is
        // dropped without a callback.
        final Capture<Integer> capture = captureHashMap.get("signIn");
        if(capture.get() == TASK_NOT_COMPLETE){
            return;
        }
        capture.set(TASK_NOT_COMPLETE);

        Task.callInBackground(new Callable<LoginProtos.LoginResponse>() {
            @Override
            public LoginProtos.LoginResponse call() throws Exception {
                return accountNet.signIn(type, identifier, keypass);
            }
        }).continueWithTask(new Continuation<LoginProtos.LoginResponse, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<LoginProtos.LoginResponse> task) throws Exception {
                // Starts at -1 so a faulted network call is turned into a normal result that the
                // UI step reports as onError(-1). The exception's message is lost in that case.
                int status = -1;
                if (!task.isFaulted()) {
                    LoginProtos.LoginResponse result = task.getResult();
                    status = result.getCode();

                    if (result.getCode() == ProtoConstant.SUCCESS_CODE) {

                        UserProtos.UserInfo userInfo = result.getInfo();
                        String token = result.getToken();

                        // Identity is written to preferences before the profile is converted, and
                        // before the UI step runs, because this continuation is given no executor.
                        GSPSharedPreferences.getInstance().setUid(userInfo.getUid());
                        GSPSharedPreferences.getInstance().setArea(userInfo.getArea());
                        GSPSharedPreferences.getInstance().setToken(token);
                        GSPSharedPreferences.getInstance().setAccountState(userInfo.getStat());
                        if (6 == type) {
                            GSPSharedPreferences.getInstance().setIsBindFacebook(true);
                        }

                        // Replaces the user info inside the existing currentUser object, so
                        // references from getCurrentUser see the new profile.
                        UserInfoEntity userInfoEntity = ContactConvert.proto2UserInfoEntity(userInfo);

                        currentUser.setUserInfo(userInfoEntity);

                        // Only types 3 and 4 keep the keypass as the local password. For type 3
                        // that is the Md5Util output produced by the public signIn.
                        if (3 == type || 4 == type) {
                            currentUser.getUserInfo().setPassword(keypass);
                        }

                        // The profile is saved under the server's uid before the UI step calls
                        // onSuccess.
                        contactDao.saveFriend(userInfo.getUid(), currentUser);
                    }
                }

                return Task.forResult(status);
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                // Faulted only when the step above threw, for example during proto conversion or
                // the DAO save. A network failure arrives here as status -1 instead.
                if (task.isFaulted()) {
                    callBack.onError(task.getError().getMessage());
                } else {
                    int status = task.getResult();
                    if (status == ProtoConstant.SUCCESS_CODE) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(status);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                capture.set(TASK_COMPLETE);
                return null;
            }
        });
    }


    private void updatePasswordSuccess() {
    }

    private void updatePasswordError() {
    }


    /**
     * Returns null for null or empty input. Otherwise it strips every leading zero: "00345"
     * becomes "345", "000" becomes "", and "1020" is unchanged.
     */
    private String formatPhoneNumber(String inPhoneNumber) {
        if (TextUtils.isEmpty(inPhoneNumber)) {
            return null;
        }
        // strip leading zeros
        return inPhoneNumber.replaceAll("^[0]*", "");
    }

    /**
     * 更新当前用户信息
     *
     * @param userInfo
     */

    private void updateCurrentUserInfo(FriendEntity currentUser, UserInfoEntity userInfo) {
        // A null current user or a null update leaves everything as it is.
        if (currentUser == null || userInfo == null) {
            return;
        }

        if (currentUser.getUserInfo() == null) {
            // With no existing info, the passed entity is adopted as the reference itself rather
            // than merged.
            currentUser.setUserInfo(userInfo);
            return;
        }

        // String fields overwrite only when non-empty, and constellation and sex only when not
        // EMPTY, so this merge can set a field but never clear it.
        UserInfoEntity userInfoEntity = currentUser.getUserInfo();

        // check nickname
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            userInfoEntity.setNickName(userInfo.getNickName());
        }

        //check protrait
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            userInfoEntity.setAvatar(userInfo.getAvatar());
        }

        //check birthDate
        if (!TextUtils.isEmpty(userInfo.getBirth())) {
            userInfoEntity.setBirth(userInfo.getBirth());
        }

        //check signature
        if (!TextUtils.isEmpty(userInfo.getSig())) {
            userInfoEntity.setSig(userInfo.getSig());
        }

        //check location
        if (!TextUtils.isEmpty(userInfo.getLocation())) {
            userInfoEntity.setLocation(userInfo.getLocation());
        }

        //check constellation
        if (Constellation.EMPTY != userInfo.getConstellation()) {
            userInfoEntity.setConstellation(userInfo.getConstellation());
        }

        //check sex
        if (Sex.EMPTY != userInfo.getSex()) {
            userInfoEntity.setSex(userInfo.getSex());
        }


        //check display name
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            // The display name is always reassigned, using nickname first, then user name, then
            // uid. An avatar-only update that has neither a nickname nor a user name sets the
            // display name to its uid.
            userInfoEntity.setDisplayName(userInfo.getNickName());
        } else if (!TextUtils.isEmpty(userInfo.getUserName())) {
            userInfoEntity.setDisplayName(userInfo.getUserName());
        } else {
            userInfoEntity.setDisplayName(userInfo.getUid());
        }
    }
}
