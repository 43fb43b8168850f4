/*
 * Gives every OnListChangedCallback method an empty body, so a subclass can override only the
 * change events it needs. A direct instance ignores every list change.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.ObservableList;

public class SimpleListChangedCallback extends ObservableList.OnListChangedCallback {
    @Override
    public void onChanged(ObservableList list) {

    }

    @Override
    public void onItemRangeChanged(ObservableList list, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRangeInserted(ObservableList list, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRangeMoved(ObservableList list, int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(ObservableList list, int positionStart, int itemCount) {

    }
}
