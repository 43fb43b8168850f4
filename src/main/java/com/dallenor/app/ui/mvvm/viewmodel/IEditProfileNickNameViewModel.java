/*
 * Declares a view model with an observable progress flag, a status callback hook, and a setter
 * plus update action for a nickname.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IEditProfileNickNameViewModel extends IBindViewModel {

    ObservableBoolean progressDialogStatus();

    void addNickNameStatusCallback(Observable.OnPropertyChangedCallback callback);

    /**
     * updateNickName takes no arguments, so the value must be set first through this setter.
     */
    void setNickName(String nickName);

    void updateNickName();


}
