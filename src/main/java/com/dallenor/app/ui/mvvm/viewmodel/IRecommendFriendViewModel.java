/*
 * Describes a view model that loads FriendEntity items into a list. The list is returned as a
 * plain List but can be observed through addFriendEntitiesChangedCallback, and progress-dialog
 * state is signalled through a property callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

import java.util.List;

public interface IRecommendFriendViewModel extends IBindViewModel {
    void loadRecommendFriend();

    void onItemClick(FriendEntity friendEntity);

    List<FriendEntity> getRecommendFriendList();

    void addFriendEntitiesChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback);

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
