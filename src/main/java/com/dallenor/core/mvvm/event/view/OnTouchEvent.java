/*
 * Holds a view and its touch listener as an IEvent: the listener receives the view's touch events
 * from bind until unbind sets null.
 */
package com.dallenor.core.mvvm.event.view;

import android.view.View;

import com.dallenor.core.mvvm.event.IEvent;

public class OnTouchEvent implements IEvent {

    private View mView;

    private View.OnTouchListener mListener;

    public OnTouchEvent(View view, View.OnTouchListener listener)
    {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnTouchListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnTouchListener(null);
    }
}
