/*
 * Drives a SwipeRefreshLayout's spinner from a boolean observable by calling setRefreshing with
 * the new value on every change.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public class RefreshStateAdapter extends Observable.OnPropertyChangedCallback {
    private final SwipeRefreshLayout mSwipeRefreshLayout;

    public RefreshStateAdapter(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Unlike the dialog callbacks, this one silently ignores an observable of any other type
        // instead of throwing.
        if( observable instanceof AlwaysObservableBoolean) {
            AlwaysObservableBoolean aob = (AlwaysObservableBoolean) observable;
            mSwipeRefreshLayout.setRefreshing(aob.get());
        } else if(observable instanceof ObservableBoolean) {
            ObservableBoolean ob = (ObservableBoolean) observable;
            mSwipeRefreshLayout.setRefreshing(ob.get());
        }
    }

}
