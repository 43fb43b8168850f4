/*
 * Declares a view model with a token check, a paged list of UserInfoEntity, a footer state, and
 * hooks for item clicks and activity results.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IFacebookFriendViewModel extends IBindViewModel {
    void checkFbAccessToken();
    void onItemClick(UserInfoEntity model);
    /**
     * Takes ProgressDialogVisibilityStatus from the adapter package instead of the data-binding
     * OnPropertyChangedCallback used by the other progress-dialog registration methods.
     */
    void addProgressDialogStatusChangedCallback(ProgressDialogVisibilityStatus statusChanged);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void loadNextPage();

    ObservableArrayList<UserInfoEntity> getList();
    /**
     * Exposes LoadingFooter.State inside an ObservableField, so a footer view can be bound next to
     * the list.
     */
    ObservableField<LoadingFooter.State> getState();

}
