/*
 * Reads the room id from the "gid" extra in init, then loads the room and page 1 of its members;
 * every later call uses that id. The room and the follow flag move together: loading sets the flag
 * from the room's status, and following or quitting rewrites the status through setStatus so that
 * both observers hear of it. The view layer subscribes through the add...Callback methods, and
 * switchLiveRoomStatus picks chat or follow from the flag.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.LiveCommunityDetailActivity;
import com.dallenor.app.ui.activity.LiveCommunityMembersActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityDetailViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.common.utils.ToastUtils;

/**
 * A live room's detail: its data, the first page of its members and whether the user follows
 * it. Following turns the fab into the way to the room's chat.
 */
public class LiveCommunityDetailViewModel extends ViewModel<LiveCommunityDetailActivity>
        implements ILiveCommunityDetailViewModel {

    /**
     * This is set in the constructor, unlike the observables, which onAttach creates, so the logic
     * is available even before attach.
     */
    private ILiveCommunityLogic mLiveCommunityLogic;
    /**
     * This stays null until init runs; every load, follow, quit and launch below sends it as it
     * is.
     */
    private String mGid;
    private AlwaysObservableField<LiveRoomEntity> mGroup;
    private AlwaysObservableBoolean mFollowStatus;
    private AlwaysObservableBoolean mProgressDialogStatus;
    private ObservableArrayList<FriendEntity> mMembers;

    public LiveCommunityDetailViewModel(LiveCommunityDetailActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mLiveCommunityLogic = DaggerApplication.getAppComponent().getLiveCommunityLogic();
    }

    @Override
    protected void onAttach() {
        mGroup = new AlwaysObservableField<>();
        mFollowStatus = new AlwaysObservableBoolean(false);
        mProgressDialogStatus = new AlwaysObservableBoolean(false);
        mMembers = new ObservableArrayList<>();
    }

    @Override
    public void init() {
        mGid = getContainer().getIntent().getStringExtra("gid");
        loadLiveCommunityDetail();
        loadMembers();
    }

    @Override
    public void loadLiveCommunityDetail() {
        mProgressDialogStatus.set(true);
        // The progress flag covers only this request; the member load runs alongside it without a
        // flag.
        mLiveCommunityLogic.getLiveRoom(mGid, new ProxyLogicCallBack<LiveRoomEntity>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(LiveRoomEntity room) {
                mProgressDialogStatus.set(false);
                mGroup.set(room);
                // Any status other than STATUS_FOLLOWED, including an unknown one, shows as not
                // followed.
                mFollowStatus.set(room.status == LiveRoomEntity.STATUS_FOLLOWED);
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
                // After a failed first load the room stays null and the follow flag stays false.
                ToastUtils.showShort(R.string.network_error);
            }
        });
    }

    @Override
    public void loadMembers() {
        // This always asks for page 1 and always replaces the list, so this screen shows only the
        // first page; the members screen pages further.
        mLiveCommunityLogic.getLiveRoomMembers(mGid, 1, new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
            // There is no error override here, so the list changes only on success.
            @Override
            protected void onProxySuccess(List<FriendEntity> data) {
                mMembers.clear();
                mMembers.addAll(data);
            }
        });
    }

    /**
     * A follower goes to the room's chat; anyone else follows first.
     */
    @Override
    public void switchLiveRoomStatus() {
        if (mFollowStatus.get()) {
            startChatActivity();
        } else {
            followLiveRoom();
        }
    }

    @Override
    public void followLiveRoom() {
        mProgressDialogStatus.set(true);
        mLiveCommunityLogic.followLiveRoom(mGid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void data) {
                mProgressDialogStatus.set(false);
                // This updates the cached room and the flag together, so the next
                // switchLiveRoomStatus call opens the chat.
                setStatus(LiveRoomEntity.STATUS_FOLLOWED);
                // Page 1 is fetched again so that the list reflects the room after the follow.
                loadMembers();
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.network_error);
            }
        });
    }

    /**
     * After quitting, the screen closes with RESULT_OK, which also closes a room chat that opened
     * it.
     */
    @Override
    public void quitLiveRoom() {
        mProgressDialogStatus.set(true);
        mLiveCommunityLogic.quitLiveRoom(mGid, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void data) {
                mProgressDialogStatus.set(false);
                setStatus(LiveRoomEntity.STATUS_UNFOLLOWED);
                getContainer().setResult(Activity.RESULT_OK);
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object code) {
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.network_error);
            }
        });
    }

    /**
     * Changes the loaded room's status in place and sets the room again so the group observers are
     * told. Before the room has loaded, only the follow flag changes.
     */
    private void setStatus(int status) {
        LiveRoomEntity room = mGroup.get();
        if (room != null) {
            room.status = status;
            mGroup.set(room);
        }
        mFollowStatus.set(status == LiveRoomEntity.STATUS_FOLLOWED);
    }

    @Override
    public void startAllMembersActivity() {
        Intent intent = new Intent(getContainer(), LiveCommunityMembersActivity.class);
        intent.putExtra("gid", mGid);
        getContainer().startActivity(intent);
    }

    @Override
    public void startContactDetailsActivity(String userId) {
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", userId);
    }

    @Override
    public void startChatActivity() {
        Intent intent = new Intent(getContainer(), ChatActivity.class);
        // The chat type is sent as an enum ordinal, so the receiver must map it back using the
        // same enum order; reordering ChatType would change the number sent.
        intent.putExtra("chat_type", ITMessage.ChatType.GROUP_CHAT.ordinal());
        intent.putExtra("gid", mGid);
        getContainer().startActivity(intent);
    }

    @Override
    public ObservableArrayList<FriendEntity> memberList() {
        return mMembers;
    }

    /**
     * Each add...Callback method registers the layer's callback on one observable through the base
     * class's binding helper.
     */
    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void addGroupChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mGroup, callback);
    }

    @Override
    public void addMemberListChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mMembers, callback);
    }

    @Override
    public void addFollowStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mFollowStatus, callback);
    }
}
