/*
 * Wraps a checked-change listener for a SwitchCompat as an IEvent: bind sets the stored listener
 * so later checked-state changes reach it, and unbind replaces it with null.
 */
package com.dallenor.core.mvvm.event.switchcompat;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.dallenor.core.mvvm.event.IEvent;

public class OnCheckEvent implements IEvent {

    private SwitchCompat mView;

    private CompoundButton.OnCheckedChangeListener mListener;

    public OnCheckEvent(SwitchCompat view, CompoundButton.OnCheckedChangeListener listener)
    {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnCheckedChangeListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnCheckedChangeListener(null);
    }
}
