/*
 * Takes a support email through a setter and submits it with submitSupportEmail. Dialog visibility
 * is exposed as an ObservableBoolean.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableBoolean;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISupportViewModel extends IBindViewModel {

    void setSupportEmail(String email);

    ObservableBoolean showDialog();

    void submitSupportEmail();

    void finishActivity();
}
