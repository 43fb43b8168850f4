/*
 * Declares a view model with a password setter, a no-argument update action and a progress
 * callback hook; the $ is part of the interface name.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IForgotPassword$SetPassWordViewModel extends IBindViewModel {
    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback);
    void setPassWord(String password);
    void updatePassWord();
}
