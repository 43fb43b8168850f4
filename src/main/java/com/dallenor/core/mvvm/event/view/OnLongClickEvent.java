/*
 * Holds a view and its long-click listener as an IEvent: bind registers the listener through
 * setOnLongClickListener, and unbind passes null to detach it again.
 */
package com.dallenor.core.mvvm.event.view;

import android.view.View;

import com.dallenor.core.mvvm.event.IEvent;

public class OnLongClickEvent implements IEvent {

    private View mView;

    private View.OnLongClickListener mListener;

    public OnLongClickEvent(View view, View.OnLongClickListener listener)
    {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnLongClickListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnLongClickListener(null);
    }
}
