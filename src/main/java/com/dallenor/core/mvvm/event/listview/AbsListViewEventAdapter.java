package com.dallenor.core.mvvm.event.listview;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dallenor.core.mvvm.event.IEvent;

/**
 * Static factory only. Each method returns the event already bound; keep it to unbind it later.
 */
public final class AbsListViewEventAdapter {

    private AbsListViewEventAdapter() {
    }

    public static IEvent onItemClick(AbsListView view, AdapterView.OnItemClickListener listener) {
        IEvent event = new OnItemClickEvent(view, listener);
        event.bind();
        return event;
    }

    public static IEvent onItemLongClick(AbsListView view, AdapterView.OnItemLongClickListener listener) {
        IEvent event = new OnItemLongClickEvent(view, listener);
        event.bind();
        return event;
    }
}
