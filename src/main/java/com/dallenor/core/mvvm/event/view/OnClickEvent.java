/*
 * Holds a view and its click listener as an IEvent: bind registers the listener through
 * setOnClickListener, and unbind passes null to drop it from the view.
 */
package com.dallenor.core.mvvm.event.view;

import android.view.View;

import com.dallenor.core.mvvm.event.IEvent;

public class OnClickEvent implements IEvent {

    private View mView;

    private View.OnClickListener mListener;

    public OnClickEvent(View view, View.OnClickListener listener)
    {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnClickListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnClickListener(null);
    }
}
