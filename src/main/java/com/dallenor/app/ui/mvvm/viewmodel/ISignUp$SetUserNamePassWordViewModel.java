/*
 * Collects a user name and password through setters, after which setUserNamePassWord, which takes
 * no argument, acts on them. Progress-dialog state is reported through a registered property
 * callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISignUp$SetUserNamePassWordViewModel extends IBindViewModel {
    void setPassWord(String passWord);

    void setUserName(String userName);

    void setUserNamePassWord();

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback observableChangedCallback);
}
