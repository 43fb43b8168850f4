/*
 * Mirrors a boolean observable onto a ProgressDialog from the core view package. True shows the
 * dialog and false dismisses it, following the same pattern as DialogVisibilityStatus.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public class ProgressDialogVisibilityStatus extends Observable.OnPropertyChangedCallback {
    private ProgressDialog mProgressDialog;

    public ProgressDialogVisibilityStatus(ProgressDialog dialog) {
        mProgressDialog = dialog;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Both boolean observable types are handled identically, and anything else throws
        // UnsupportedOperationException. AddFriendViewLayer registers an instance through its view
        // model's progress-dialog callback.
        if(observable instanceof AlwaysObservableBoolean) {
            if(true == ((AlwaysObservableBoolean) observable).get()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else if(observable instanceof ObservableBoolean) {
            if(true == ((ObservableBoolean) observable).get()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
