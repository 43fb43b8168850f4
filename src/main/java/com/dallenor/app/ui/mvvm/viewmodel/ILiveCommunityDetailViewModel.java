/*
 * Defines the contract a view binds to for a live-room detail screen. Only
 * startContactDetailsActivity takes an argument, a user id, so the implementation keeps its own
 * state for everything else. Members are exposed through memberList, and the view hears about
 * progress-dialog, group, member-list and follow-status changes by registering data-binding
 * callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface ILiveCommunityDetailViewModel extends IBindViewModel {

    void init();

    void switchLiveRoomStatus();

    void startAllMembersActivity();

    void startContactDetailsActivity(String userId);

    void startChatActivity();

    void loadMembers();

    void loadLiveCommunityDetail();

    void followLiveRoom();

    void quitLiveRoom();

    ObservableArrayList<FriendEntity> memberList();

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback);
    void addGroupChangedCallback(Observable.OnPropertyChangedCallback callback);
    void addMemberListChangedCallback(ObservableList.OnListChangedCallback callback);
    void addFollowStatusChangedCallback(Observable.OnPropertyChangedCallback callback);
}
