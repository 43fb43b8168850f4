/*
 * Declares a large view model contract: loaders for info, cover and trend summary, click and menu
 * handlers, friendship and relationship actions, and hooks for new intents and activity results.
 * Views learn about changes by registering callbacks, not by reading fields. The trend summary
 * uses a list callback, while the other five registration methods take property callbacks. The
 * friendship value is read directly through getFriendShip.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.mvvm.IBindViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public interface IContactDetailsViewModel extends IBindViewModel {
    ObservableList<String> getUserTrendList();

    void loadUserInfo();

    void loadUserCover();

    void loadUserTrendSummary();

    /**
     * Takes an ObservableList.OnListChangedCallback rather than a property callback, so the
     * listener gets list-level events such as insertions and removals.
     */
    void addUserTrendSummaryChangedCallback(ObservableList.OnListChangedCallback listChangedCallback);

    void addUserCoverChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addUserInfoChangedCallback(Observable.OnPropertyChangedCallback callback);

    void handleGridViewClick();

    void handlePcard();

    void handleRemark();

    void handleAvatarClick();

    AlwaysObservableBoolean getPhotoTitleStatus();

    void handleFabClick();

    FriendShip getFriendShip();

    void settingFriend();

    void deleteFriend();

    void deleteFriend2();

    void handleComplaint();

    void handleBlock();

    void onNewIntent(Intent intent);

    /**
     * Matches the arguments of Activity.onActivityResult, so the hosting screen can pass its
     * results straight through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void addFriendShipChangedCallback(Observable.OnPropertyChangedCallback callback);

    void initProgressDialog();

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addNickNameChangedCallback(Observable.OnPropertyChangedCallback callback);
}
