/*
 * Declares the contract an add-friend style screen binds to: no-argument click handlers, a hook
 * for the three Activity.onActivityResult arguments, a string id getter, and registration of a
 * data-binding property-change callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IAddFriendViewModel extends IBindViewModel {
    void onClickFacebookContact();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onClickPhoneContact();
    void onClickSearch();

    String getMyId();
    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback);
}
