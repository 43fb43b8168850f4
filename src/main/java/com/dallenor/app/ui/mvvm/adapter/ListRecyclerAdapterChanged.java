/*
 * Forwards every ObservableList change to a RecyclerView.Adapter as notifyDataSetChanged and drops
 * the range information. The view therefore rebinds all items and shows no per-item animations.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

public class ListRecyclerAdapterChanged extends ObservableList.OnListChangedCallback {
    private RecyclerView.Adapter mAdapter;

    public ListRecyclerAdapterChanged(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onChanged(ObservableList list) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The range given by the list is not passed on, so positionStart and itemCount have no effect
     * here. RecyclerViewAdapterChanged is the variant that forwards positions for changes, moves
     * and removals.
     */
    @Override
    public void onItemRangeChanged(ObservableList list, int positionStart, int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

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
    public void onItemRangeRemoved(ObservableList list,
                                   int positionStart, int itemCount) {
        mAdapter.notifyDataSetChanged();
    }
}
