package com.dallenor.core.mvvm.event.view;

import android.view.View;

import com.dallenor.core.mvvm.event.IEvent;

/**
 * Static factory only. Each method returns the event already bound; keep it to unbind it later.
 */
public final class ViewEventAdapter {

    private ViewEventAdapter() {
    }

    public static IEvent onClick(View view, View.OnClickListener listener) {
        IEvent event = new OnClickEvent(view, listener);
        event.bind();
        return event;
    }

    public static IEvent onTouch(View view, View.OnTouchListener listener) {
        IEvent event = new OnTouchEvent(view, listener);
        event.bind();
        return event;
    }
}
