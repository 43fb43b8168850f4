/*
 * Lists photo tags as text tabs, one view_tab_layout row per tag showing its name. The list is
 * stored as given and indexed directly by position, so it must be non-null whenever the adapter is
 * queried.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.util.ViewHolder;

import java.util.List;

import mobi.obreto.gsp.R;

public class PhotoTagAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<PhotoTagEntity> mList;

    public PhotoTagAdapter(Context context, List<PhotoTagEntity> list) {
        this.mLayoutInflater = TypeFaceLayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PhotoTagEntity getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, convertView, R.layout.view_tab_layout, null, position);
        // The label is looked up by an id from the facebook R class, so view_tab_layout must
        // contain a view with that id.
        TextView tabName = (TextView) holder.getView(com.facebook.R.id.textView);
        PhotoTagEntity tagEntity = getItem(position);
        tabName.setText(tagEntity.getName());
        return holder.getConvertView();
    }
}
