/*
 * Declares a view model that takes email and content through setters, posts them with a
 * no-argument action, and reports status to a property callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IFeedBackViewModel extends IBindViewModel {
    void postFeedBack();
    void addEditStatusCallback(Observable.OnPropertyChangedCallback callback);
    void setEmail(String email);
    void setContent(String content);
}
