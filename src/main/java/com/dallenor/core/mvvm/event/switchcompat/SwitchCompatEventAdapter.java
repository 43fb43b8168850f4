/*
 * Builds an OnCheckEvent, binds it at once and returns it so the caller can unbind it later.
 */
package com.dallenor.core.mvvm.event.switchcompat;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.dallenor.core.mvvm.event.IEvent;

public final class SwitchCompatEventAdapter {

    /**
     * Private, because the class only holds a static factory method.
     */
    private SwitchCompatEventAdapter()
    {

    }

    public static IEvent onCheck(SwitchCompat view, CompoundButton.OnCheckedChangeListener listener)
    {
        IEvent event = new OnCheckEvent(view, listener);
        event.bind();
        return event;
    }
}
