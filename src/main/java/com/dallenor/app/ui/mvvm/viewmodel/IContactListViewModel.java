/*
 * Declares a view model with click handlers for header entries and friend rows, loaders for the
 * friend list and a count, bound state, a forwarding pair and a search hook.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.os.Bundle;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;

public interface IContactListViewModel extends IBindViewModel {
    void onClickRecommendFriend();
    void onClickAddFriend();
    void onClickGroup();
    void onClickOfficial();
    void onClickNewFriend();

    void onItemClick(FriendEntity friendEntity);
    void onClickAvatar(FriendEntity friendEntity);

    void loadFriendList();
    void loadNewFriendCount();

    /**
     * State is handed out as AlwaysObservableBoolean, AlwaysObservableInt and an
     * ObservableArrayList, so views bind to these objects directly.
     */
    AlwaysObservableBoolean getIsEmpty();
    AlwaysObservableInt getUnreadCount();
    ObservableArrayList<FriendEntity> getList();

    /**
     * The same forward(String) and getForwardBundle pair also appears on the two chat list view
     * models.
     */
    void forward(final String uid);

    Bundle getForwardBundle();

    void onSearchChange(String keyword);
}
