/*
 * Declares a view model with list loaders, a search key setter, three observable lists, confirm
 * and navigation actions, and an item click handler that takes a FriendEntity.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;

import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IBlackListViewModel extends IBindViewModel {

    void loadBlackList();

    void loadFriendList();

    void loadSelectBlackList();

    void loadSelectFriendList();

    void setKey(String key);

    /**
     * These getters return data-binding ObservableArrayLists, so bound views follow element
     * changes without calling the load methods again.
     */
    ObservableArrayList<FriendEntity> getmBlackList();

    ObservableArrayList<FriendEntity> getmFriendList();

    ObservableArrayList<SelectUserDetailEntity> getmSelectBlackList();

    void confirm();

    void startAddBlackActivity();

    void startDeleteBlackActivity();

    void onItemClick(FriendEntity entity);
}
