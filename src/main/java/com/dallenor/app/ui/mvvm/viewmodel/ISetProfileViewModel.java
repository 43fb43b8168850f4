/*
 * Declares a profile-editing view model. initUserInfo seeds it with a FriendEntity, display name
 * and gender have getters and setters, and getAvatar with onActivityResult covers obtaining an
 * avatar. updateProfile takes no argument and works from that stored state. Changes to avatar
 * path, initialization and progress dialog reach the view through property callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface ISetProfileViewModel extends IBindViewModel {

    String getDisplayName();

    void setDisplayName(String displayName);

    int getGender();

    void setGender(int gender);

    void initUserInfo(FriendEntity userInfo);

    void updateProfile();

    void getAvatar();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void addAvatarPathChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addIsInitChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void addProgressDialogVisibleChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

}
