/*
 * Declares a view model for a profile and settings screen. It holds the current FriendEntity and
 * handles logout, a debug command exposed as an ICommand, Facebook account binding and an update
 * tip. Current-user, Facebook-binding, progress-dialog and update-tip changes are reported to
 * registered property callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;
import com.dallenor.core.mvvm.command.ICommand;

public interface IProfileAndSettingsViewModel extends IBindViewModel {

    void updateCurrentUser(FriendEntity user);

    boolean isDebug();

    void logout();

    ICommand debugCommand();

    void checkIsBindFacebookAccount();

    void bindFacebookAccount();

    /**
     * Receives the Activity result arguments passed through from the hosting screen.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void addCurrentUserInfoChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addIsBindFacebookAccount(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addProgressDialogVisibleChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addUpdateTipChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void setUpdateTip(Boolean isNewVersion);

}
