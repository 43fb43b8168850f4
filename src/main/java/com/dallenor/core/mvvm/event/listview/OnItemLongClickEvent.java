/*
 * Ties an item-long-click listener to a list view as an IEvent: bind installs the stored listener,
 * and unbind clears it with null, so bind can attach it again later.
 */
package com.dallenor.core.mvvm.event.listview;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dallenor.core.mvvm.event.IEvent;

public class OnItemLongClickEvent implements IEvent {

    private AbsListView mView;

    private AdapterView.OnItemLongClickListener mListener;

    public OnItemLongClickEvent(AbsListView view, AdapterView.OnItemLongClickListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnItemLongClickListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnItemLongClickListener(null);
    }
}
