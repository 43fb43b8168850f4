/*
 * Outlines a view model for a paged list of FriendEntity entries. loadNewFriend takes a page
 * number and getNextPage supplies the next one. getList holds the entries and getState exposes the
 * LoadingFooter state that the list footer binds to.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface INewFriendViewModel extends IBindViewModel{

    ObservableField<LoadingFooter.State> getState();

    void onItemClick(FriendEntity entity);

    ObservableArrayList<FriendEntity> getList();

    void loadNewFriend(int page);

    int getNextPage();

    void OnClickAccept(FriendEntity entity);

    void OnClickIgnore(FriendEntity entity);

    void onClickSearch();

    void addNewFriendGuideCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
