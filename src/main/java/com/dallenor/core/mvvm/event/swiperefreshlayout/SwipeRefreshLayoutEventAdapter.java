/*
 * Builds an OnRefreshEvent, binds it at once and returns it so the caller can unbind it later.
 */
package com.dallenor.core.mvvm.event.swiperefreshlayout;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dallenor.core.mvvm.event.IEvent;

public final class SwipeRefreshLayoutEventAdapter {

    /**
     * Private, because the class only holds a static factory method.
     */
    private SwipeRefreshLayoutEventAdapter()
    {

    }

    public static IEvent onRefresh(SwipeRefreshLayout view, SwipeRefreshLayout.OnRefreshListener listener)
    {
        IEvent event = new OnRefreshEvent(view, listener);
        event.bind();
        return event;
    }
}
