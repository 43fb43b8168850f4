/*
 * Ties an item-click listener to a list view as an IEvent: bind installs the stored listener on
 * the view, and unbind removes it by setting null.
 */
package com.dallenor.core.mvvm.event.listview;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dallenor.core.mvvm.event.IEvent;

public class OnItemClickEvent implements IEvent {

    private AbsListView mView;

    private AdapterView.OnItemClickListener mListener;

    public OnItemClickEvent(AbsListView view, AdapterView.OnItemClickListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnItemClickListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setOnItemClickListener(null);
    }
}
