/*
 * Specifies a bindable view model for a paged list of FriendEntity members. refreshMembers and
 * loadNextPage drive loading and memberList exposes the results. The view follows loading-footer
 * state, refresh state and list changes through registered data-binding callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface ILiveCommunityMembersViewModel extends IBindViewModel {
    void init();

    void refreshMembers();

    void loadNextPage();

    void startMemberDetailActivity(String uid);

    ObservableArrayList<FriendEntity> memberList();

    void addLoadingFooterStateCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addRefreshStatusCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addMembersListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback);
}
