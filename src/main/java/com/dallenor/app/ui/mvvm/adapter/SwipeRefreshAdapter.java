/*
 * Sets a SwipeRefreshLayout's refreshing state from an AlwaysObservableBoolean each time that
 * observable changes.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.Observable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public class SwipeRefreshAdapter extends Observable.OnPropertyChangedCallback {
    private final SwipeRefreshLayout mRefreshLayout;
    public SwipeRefreshAdapter(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }
    
    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // The cast is unchecked, so registering this callback on any other observable type fails
        // at this line.
        AlwaysObservableBoolean aob = (AlwaysObservableBoolean) observable;
        mRefreshLayout.setRefreshing(aob.get());
    }
}
