/*
 * Specifies a keyword search over UserInfoEntity results. searchFriend takes the keyword and
 * loadNextPage asks for more results. getList holds the matches and getState exposes the
 * LoadingFooter state for the list footer.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface ISearchFriendViewModel extends IBindViewModel {

    ObservableField<LoadingFooter.State> getState();

    void loadNextPage();

    void searchFriend(String keyword);

    ObservableArrayList<UserInfoEntity> getList();

    void onItemClick(UserInfoEntity userInfo);
}
