/*
 * Wraps a swipe-to-refresh listener as an IEvent: bind registers the stored listener on the
 * SwipeRefreshLayout, and unbind sets null so refresh callbacks no longer reach it.
 */
package com.dallenor.core.mvvm.event.swiperefreshlayout;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dallenor.core.mvvm.event.IEvent;

public class OnRefreshEvent implements IEvent {

    private SwipeRefreshLayout mView;

    private SwipeRefreshLayout.OnRefreshListener mListener;

    public OnRefreshEvent(SwipeRefreshLayout view, SwipeRefreshLayout.OnRefreshListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnRefreshListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnRefreshListener(null);
    }
}
