/*
 * Translates ObservableList change events into RecyclerView.Adapter notifications. Changes, moves
 * and removals are passed on with their positions, while a full reset and insertions fall back to
 * notifyDataSetChanged.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewAdapterChanged extends ObservableList.OnListChangedCallback {
    private RecyclerView.Adapter mAdapter;

    public RecyclerViewAdapterChanged(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onChanged(ObservableList list) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList list, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ObservableList list, int positionStart, int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(ObservableList list, int fromPosition, int toPosition, int itemCount) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeRemoved(ObservableList list, int positionStart, int itemCount) {
        // Positions are forwarded unchanged, so the adapter's item indices must match the observed
        // list's indices one to one. For example, removing list items 2 to 4 reports positionStart
        // 2 and itemCount 3.
        mAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
