/*
 * Bridges an ObservableList to a BaseAdapter. Every kind of list change, whole or ranged, triggers
 * a full notifyDataSetChanged, because BaseAdapter has no per-range notifications.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.ObservableList;
import android.widget.BaseAdapter;

public class ListAdapterChanged<T> extends ObservableList.OnListChangedCallback {
    private BaseAdapter mAdapter;

    public ListAdapterChanged(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onChanged(ObservableList list) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList list, int positionStart,
                                   int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Position and count arguments are ignored here and in the other range callbacks. The adapter
     * rebinds all of its rows no matter how small the change was.
     */
    @Override
    public void onItemRangeInserted(ObservableList list, int positionStart,
                                    int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(ObservableList list, int fromPosition,
                                 int toPosition, int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(ObservableList list, int positionStart,
                                   int itemCount) {
        mAdapter.notifyDataSetChanged();
    }
}
