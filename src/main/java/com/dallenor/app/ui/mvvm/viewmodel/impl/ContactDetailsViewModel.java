/*
 * Backs the contact details screen for one user, whose id arrives as the "userId" intent extra.
 * onAttach creates the observable fields that the view subscribes to through the add…Callback
 * methods; until it runs those fields are null. loadUserInfo fills mUserInfo and mFriendShip from
 * the local and the network copy, and mFriendShip then decides what handleFabClick does: send a
 * request, accept one, or open a chat. mProgressDialogStatus is set true before each async call
 * and set false again in its callbacks. Two RxBus subscriptions tie the screen to events from
 * elsewhere, and onDetach releases them.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.ComplaintActivity;
import com.dallenor.app.ui.activity.EditProfileNickNameActivity;
import com.dallenor.app.ui.activity.ForwardingFragmentActivity;
import com.dallenor.app.ui.activity.UserSettingActivity;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IContactDetailsViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.ScreenShotsActivity;

import rx.Subscription;
import rx.functions.Action1;

public class ContactDetailsViewModel extends ViewModel<BaseAppCompatActivity> implements IContactDetailsViewModel {

    /**
     * Sent by handleRemark and matched in onActivityResult, so that the nickname editor's result
     * reaches uploadRemarkName.
     */
    private static final int REQUEST_CODE_NICKNAME = 1; //备注

    @Inject
    IAccountLogic mAccountLogic;
    @Inject
    IContactLogic mContactLogic;
    @Inject
    IPhotoWallLogic mPhotoWallLogic;
    @Inject
    IPushLogic mPushLogic;
    private BaseAppCompatActivity mActivity;
    /**
     * Every logic call and intent is keyed on this id. It is set in onAttach and replaced in
     * onNewIntent.
     */
    private String mUid;
    private ObservableField<UserInfoEntity> mUserInfo;
    /**
     * The value switched on in handleFabClick. It stays null until a load succeeds, so the button
     * does nothing before then.
     */
    private AlwaysObservableField<FriendShip> mFriendShip;
    ObservableList<String> mUserTrendList;
    ObservableField<String> mUserCover;
    /**
     * Receives the remark name only after uploadRemarkName has succeeded on the server.
     */
    private ObservableField<String> NickName;
    private AlwaysObservableBoolean mProgressDialogStatus;
    AlwaysObservableBoolean mPhotoTitleStatus;
    /**
     * Exists only while a friend request waits for its bus reply. It is null until the first IDLE
     * or WAIT button press.
     */
    private Subscription mAddFriendSub;
    /**
     * Lives from initData until onDetach.
     */
    private Subscription mAcceptedFriendsSub;

    public ContactDetailsViewModel(BaseAppCompatActivity activity, ViewLayer container) {
        super(activity, container);
        mActivity = activity;
        // Fills the four @Inject fields through the app component, so the logic objects are set
        // before any later call uses them.
        DaggerApplication.getAppComponent().inject(this);
    }


    @Override
    protected void onAttach() {

        mUid = mActivity.getIntent().getStringExtra("userId");
        // A missing or empty id stops the screen with an exception instead of loading a contact
        // with no id.
        if (TextUtils.isEmpty(mUid)) {
            throw new NullPointerException("ContactDetailsViewModel uid = null");
        }
        initData();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // The null check is needed because mAddFriendSub is created only by a button press in the
        // IDLE or WAIT state.
        if (mAddFriendSub != null && !mAddFriendSub.isUnsubscribed()) {
            mAddFriendSub.unsubscribe();
        }
        if (mAcceptedFriendsSub != null && !mAcceptedFriendsSub.isUnsubscribed()) {
            mAcceptedFriendsSub.unsubscribe();
        }
    }


    /**
     * Waits for the reply to a friend request. On the first "ASK" event it hides the dialog, shows
     * a toast for the success code or for 400 (other codes show none) and then unsubscribes. That
     * unsubscribe also turns the 30-second timeout in handleFabClick into a no-op.
     */
    private void addFriendSub() {
        mAddFriendSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals(busData.getType(), "ASK")) {
                    // The payload is cast to a proto Message, so "ASK" events must carry one.
                    MessageProtos.Message data = (MessageProtos.Message) busData.getData();
                    mProgressDialogStatus.set(false);
                    if (ProtoConstant.SUCCESS_CODE == data.getCode()) {
                        ToastUtils.showShort(R.string.add_friend_success);
                    } else if (400 == data.getCode()) {
                        ToastUtils.showShort(R.string.addfriends_error);
                    }
                    if (mAddFriendSub != null && !mAddFriendSub.isUnsubscribed()) {
                        mAddFriendSub.unsubscribe();
                    }
                }
            }
        });
    }

    private void initData() {
        mUserInfo = new ObservableField<>();
        mFriendShip = new AlwaysObservableField<>();
        mUserTrendList = new ObservableArrayList<>();
        mUserCover = new ObservableField<>();
        NickName = new ObservableField<>();
        mProgressDialogStatus = new AlwaysObservableBoolean();
        // Starts true, so the photo title shows until a trend result reports an empty list.
        mPhotoTitleStatus = new AlwaysObservableBoolean(true);
        // When an "acceptfriend" event names the contact on screen, both loads run again so
        // mFriendShip picks up the new state. The field mUid is read at event time, so after
        // onNewIntent the event is matched against the new id.
        mAcceptedFriendsSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData data) {
                if (TextUtils.equals(data.getType(), "acceptfriend")) {
                    String utid = (String) data.getData();
                    // mUid is non-empty after onAttach, so a null payload simply fails to match.
                    if (mUid.equals(utid)) {
                        loadUserInfo();
                    }
                }
            }
        });
    }

    @Override
    public void addUserInfoChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUserInfo, callback);
    }

    @Override
    public void addFriendShipChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mFriendShip, callback);
    }

    @Override
    public void addNickNameChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(NickName, callback);
    }

    @Override
    public void addUserTrendSummaryChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mUserTrendList, callback);
    }

    @Override
    public void addUserCoverChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUserCover, callback);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    /**
     * Returns the live list itself, so UserTrendSummaryCallBack's clear and addAll reach list
     * listeners directly.
     */
    @Override
    public ObservableList<String> getUserTrendList() {
        return mUserTrendList;
    }

    @Override
    public AlwaysObservableBoolean getPhotoTitleStatus() {
        return mPhotoTitleStatus;
    }

    @Override
    public void initProgressDialog() {
        mProgressDialogStatus.set(true);
    }

    /**
     * Starts two independent requests: the stored friend and the network copy. Both write the same
     * fields, so whichever callback runs last decides what is shown. Any success or error of
     * either request hides the dialog.
     */
    @Override
    public void loadUserInfo() {
        mContactLogic.asyncGetFriend(mUid, new ProxyLogicCallBack<FriendEntity>(mActivity.getLifecycleObservable()) {
            @Override
            public void onProxySuccess(FriendEntity data) {
                mUserInfo.set(data.getUserInfo());
                mFriendShip.set(data.getFriendShip());
                mProgressDialogStatus.set(false);
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
            }
        });

        mContactLogic.asyncGetFriendFromNet(mUid, new ProxyLogicCallBack<FriendEntity>(mActivity.getLifecycleObservable()) {
            @Override
            public void onProxySuccess(FriendEntity data) {
                // A null network result leaves the fields as the other load set them, but the save
                // and the dialog reset still run.
                if (data != null) {
                    mUserInfo.set(data.getUserInfo());
                    mFriendShip.set(data.getFriendShip());
                }
                mContactLogic.asyncSaveFriend(data, new SimpleLogicCallBack<>());
                mProgressDialogStatus.set(false);
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
            }
        });
    }

    /**
     * Does nothing while the friendship is unknown. IDLE and WAIT send a request and wait for the
     * bus reply. ACCEPT sends and treats server success as done. FRIENDSHIP opens a one-to-one
     * chat.
     */
    @Override
    public void handleFabClick() {
        if (mFriendShip == null || mFriendShip.get() == null) {
            return;
        }
        switch (mFriendShip.get()) {
            case IDLE:
            case WAIT:
                // The bus subscription is made before the request goes out, so a reply that comes
                // back quickly is not missed.
                addFriendSub();
                mProgressDialogStatus.set(true);
                mContactLogic.asyncDealFriendShip(mUid, new ProxyLogicCallBack<FriendShip>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(FriendShip friendShip) {
                        mFriendShip.set(friendShip);
                        // Give up waiting for the server's answer after 30 seconds
                        getContainer().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the "ASK" reply came first, the subscription is already gone
                                // and this timeout only returns. Otherwise it stops listening and
                                // reports failure.
                                if (mAddFriendSub != null && !mAddFriendSub.isUnsubscribed()) {
                                    mAddFriendSub.unsubscribe();
                                    mProgressDialogStatus.set(false);
                                    ToastUtils.showShort(R.string.add_friend_error);
                                }
                            }
                        }, 30000);
                        // Once the two users are friends, the entry in the new-friend list is
                        // removed.
                        if (friendShip == FriendShip.FRIENDSHIP) {
                            deleteNewFriend();
                        }
                    }

                    @Override
                    protected void onProxyError(Object code) {
                        mProgressDialogStatus.set(false);
                        ToastUtils.showShort(R.string.add_friend_error);
                        // No timeout was posted on this path, so the pending subscription must be
                        // dropped here.
                        if (!mAddFriendSub.isUnsubscribed()) {
                            mAddFriendSub.unsubscribe();
                        }
                    }
                });
                break;
            // No bus reply is awaited here, so the dialog closes and the success toast shows as
            // soon as the server call succeeds.
            case ACCEPT:
                mProgressDialogStatus.set(true);
                mContactLogic.asyncDealFriendShip(mUid, new ProxyLogicCallBack<FriendShip>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(FriendShip friendShip) {
                        mProgressDialogStatus.set(false);
                        mFriendShip.set(friendShip);
                        ToastUtils.showShort(R.string.add_friend_success);
                        if (friendShip == FriendShip.FRIENDSHIP) {
                            deleteNewFriend();
                        }
                    }

                    @Override
                    protected void onProxyError(Object code) {
                        mProgressDialogStatus.set(false);
                        ToastUtils.showShort(R.string.add_friend_error);
                    }
                });
                break;
            case FRIENDSHIP:
                Intent chatIntent = new Intent(mActivity, ChatActivity.class);
                chatIntent.putExtra("userId", mUid);
                // The chat type travels as the enum ordinal, an int, not as the enum itself.
                chatIntent.putExtra("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
                mActivity.startActivity(chatIntent);
                break;
            default:
        }

    }

    @Override
    public void handleGridViewClick() {
        Intent intent = new Intent(mActivity, UserTrendActivity.class);
        intent.putExtra("userId", String.valueOf(mUid));
        mActivity.startActivity(intent);
    }

    /**
     * Opens the image viewer only once user info has loaded, passing both the full avatar and its
     * thumbnail.
     */
    @Override
    public void handleAvatarClick() {
        UserInfoEntity userInfoEntity = mUserInfo.get();
        if (userInfoEntity != null) {
            Intent intent = new Intent(mActivity, ScreenShotsActivity.class);
            intent.putExtra("url", userInfoEntity.getAvatar());
            intent.putExtra("thumbUrl", userInfoEntity.getAvatarThumb());
            intent.putExtra("imageType", 0);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Removes the friend and resets the state to IDLE while the screen stays open, so the button
     * offers a new friend request.
     */
    @Override
    public void deleteFriend() {
        mProgressDialogStatus.set(true);
        mContactLogic.asyncRemoveFriend(mUid, new ProxyLogicCallBack<Void>(mActivity.getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void data) {
                mProgressDialogStatus.set(false);
                mFriendShip.set(FriendShip.IDLE);
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
            }
        });

    }

    /**
     * Does the same removal, then posts "deletefriend" with the id for other subscribers and
     * closes the screen. The activity is finished only on success.
     */
    @Override
    public void deleteFriend2() {
        mProgressDialogStatus.set(true);
        mContactLogic.asyncRemoveFriend(mUid, new ProxyLogicCallBack<Void>(mActivity.getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void data) {
                mProgressDialogStatus.set(false);
                mFriendShip.set(FriendShip.IDLE);
                RxBus.post(new BusData("deletefriend", mUid));
                mActivity.finish();
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
            }
        });

    }

    /**
     * Needs the loaded entity to pass its display name, so it does nothing before user info
     * arrives.
     */
    @Override
    public void settingFriend() {
        UserInfoEntity userInfoEntity = mUserInfo.get();
        if (userInfoEntity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, UserSettingActivity.class);
        intent.putExtra("userId", mUid);
        intent.putExtra("nickname", userInfoEntity.getDisplayName());
        mActivity.startActivity(intent);
    }

    @Override
    public FriendShip getFriendShip() {
        return mFriendShip.get();
    }

    @Override
    public void loadUserCover() {
    }

    @Override
    public void loadUserTrendSummary() {
    }

    /**
     * Reuses this view model for the user in a new intent. The id is swapped before the reloads
     * start, and the progress dialog is set only after the requests are already under way.
     */
    @Override
    public void onNewIntent(Intent intent) {
        mUid = intent.getStringExtra("userId");
        loadUserInfo();
        loadUserCover();
        loadUserTrendSummary();
        initProgressDialog();
    }

    @Override
    public void handleRemark() {
        Intent intent = new Intent(getContainer(), EditProfileNickNameActivity.class);
        intent.putExtra("action", "detail_edit_remarkname");
        getContainer().startActivityForResult(intent, REQUEST_CODE_NICKNAME);
    }

    /**
     * Forwards the contact's uid, avatar, nickname and phone in one bundle under "forwardBundle".
     * Nothing happens before user info has loaded.
     */
    @Override
    public void handlePcard() {
        Intent intent = new Intent(getContainer(), ForwardingFragmentActivity.class);
        UserInfoEntity userInfo = mUserInfo.get();
        if (userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", userInfo.getUid());
            bundle.putString("icon", userInfo.getAvatar());
            bundle.putString("name", userInfo.getNickName());
            bundle.putLong("phone", userInfo.getPhone());
            bundle.putInt("forwardType", 4);
            intent.putExtra("forwardBundle", bundle);
            getContainer().startActivity(intent);
        }
    }

    /**
     * On success only the dialog is hidden, with no state change. On error a toast is shown after
     * the base handler runs.
     */
    @Override
    public void handleBlock() {
        mProgressDialogStatus.set(true);
        mContactLogic.asyncAddBlockFriend(mUid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
                super.onProxyError(code);
                ToastUtils.showShort(R.string.black_tip);
            }

            @Override
            protected void onProxySuccess(Void value) {
                mProgressDialogStatus.set(false);

            }
        });

    }

    @Override
    public void handleComplaint() {
        Intent intent = new Intent(mActivity, ComplaintActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the nickname request is handled. A missing or empty "nickname"
        // extra is sent as "", which clears the remark.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME:
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        uploadRemarkName(nickname);
                    } else {
                        uploadRemarkName("");
                    }
            }
        }
    }

    /**
     * Writes the remark onto the loaded entity in place, then uploads that entity. On success it
     * updates NickName and posts "remark_name" so other listeners can refresh.
     */
    private void uploadRemarkName(final String nickname) {
        final UserInfoEntity userInfo = mUserInfo.get();
        if (userInfo == null) {
            return;
        }
        userInfo.setRemarkName(nickname);
        mProgressDialogStatus.set(true);
        mContactLogic.uploadRemark(userInfo, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void value) {
                super.onProxySuccess(value);
                NickName.set(nickname);
                mProgressDialogStatus.set(false);
                RxBus.post(new BusData("remark_name", nickname));
            }

            @Override
            protected void onProxyError(Object code) {
                super.onProxyError(code);
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.set_error);
                Logger.w("上传昵称失败 " + code.toString());
            }


        });
    }

    /**
     * Drops this user from the new-friend list. Nothing acts on the result.
     */
    private void deleteNewFriend() {
        mContactLogic.asyncDeleteNewFriend(mUid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void value) {

            }

            @Override
            protected void onProxyError(Object code) {
                super.onProxyError(code);
            }
        });
    }
}
