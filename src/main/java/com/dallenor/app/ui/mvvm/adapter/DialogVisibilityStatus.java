/*
 * Keeps a Dialog's visibility in step with a boolean observable. Once registered as a
 * property-changed callback, each change shows the dialog when the value is true and dismisses it
 * when false.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.app.Dialog;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public class DialogVisibilityStatus extends Observable.OnPropertyChangedCallback {
    private Dialog mDialog;

    public DialogVisibilityStatus(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Either boolean observable type is accepted, and AlwaysObservableBoolean is tested first.
        // Any other observable throws UnsupportedOperationException, so register this only on
        // boolean observables.
        if(observable instanceof AlwaysObservableBoolean) {
            if(true == ((AlwaysObservableBoolean) observable).get()) {
                mDialog.show();
            } else {
                mDialog.dismiss();
            }
        } else if(observable instanceof ObservableBoolean) {
            if(true == ((ObservableBoolean) observable).get()) {
                mDialog.show();
            } else {
                mDialog.dismiss();
            }
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
