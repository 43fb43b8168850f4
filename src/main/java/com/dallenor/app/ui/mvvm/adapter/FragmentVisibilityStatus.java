/*
 * Shows or hides one fixed fragment whenever a boolean observable changes. Each change runs as a
 * new transaction from the activity's support fragment manager.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentVisibilityStatus extends Observable.OnPropertyChangedCallback {
    private FragmentActivity mActivity;
    private Fragment         mFragment;

    public FragmentVisibilityStatus(FragmentActivity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Only ObservableBoolean sources are handled: the cast is made without a type check, so
        // any other observable fails here.
        if(true == ((ObservableBoolean) observable).get()) {
            showFragment();
        } else {
            hideFragment();
        }
    }

    private void showFragment() {
        FragmentManager     mManger = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = mManger.beginTransaction();
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the change commit after the activity has saved its state,
        // where a plain commit would throw. The visibility change may then be lost when the state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment() {
        FragmentManager     mManger = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = mManger.beginTransaction();
        transaction.hide(mFragment);
        transaction.commitAllowingStateLoss();
    }

}
