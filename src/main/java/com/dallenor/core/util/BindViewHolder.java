package com.dallenor.core.util;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder for list rows made from a data-binding layout: the binding is kept in the row's tag
 * and found again when the row is recycled.
 */
public class BindViewHolder {
    private View mConvertView;
    private ViewDataBinding mViewDataBinding;
    private int mPosition;

    private BindViewHolder(ViewDataBinding viewDataBinding, int position) {
        mViewDataBinding = viewDataBinding;
        mConvertView = viewDataBinding.getRoot();
        mPosition = position;
        mConvertView.setTag(this);
    }

    public static BindViewHolder getBindViewHolder(LayoutInflater inflater, View convertView,
                                                   int resource, ViewGroup parent, int position) {
        if (convertView == null || !(convertView.getTag() instanceof BindViewHolder)) {
            ViewDataBinding binding = TypeFaceDataBindingUtil.inflate(inflater, resource, parent, false);
            return new BindViewHolder(binding, position);
        }
        BindViewHolder holder = (BindViewHolder) convertView.getTag();
        // Recycled rows show other items, so the position is refreshed on every reuse.
        holder.mPosition = position;
        return holder;
    }

    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
