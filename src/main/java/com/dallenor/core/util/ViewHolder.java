/*
 * Caches the child views of a list item for adapter reuse. getViewHolder either inflates a new
 * item or recovers the holder kept in a recycled view's tag, then updates its position. getView
 * looks up each id once with findViewById and serves it from a SparseArray after that.
 */
package com.dallenor.core.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private View mConvertView;
    private SparseArray<View> mViewSparseArray;
    private int mPosition;
    public ViewHolder(LayoutInflater mLayoutInflater,int resource,ViewGroup parent,int position){
        mConvertView=mLayoutInflater.inflate(resource,parent,false);
        mPosition=position;
        mViewSparseArray=new SparseArray<View>();
        // Storing the holder as the tag is what lets getViewHolder recover it after recycling.
        mConvertView.setTag(this);

    }
    public ViewHolder(View convertView,int position){
        mConvertView=convertView;
        mPosition=position;
        mViewSparseArray=new SparseArray<View>();
        mConvertView.setTag(this);
    }
    public static ViewHolder getViewHolder(LayoutInflater mLayoutInflater, View convertView,
                                           int resource, ViewGroup parent, int position) {
        if (convertView == null) {
            return new ViewHolder(mLayoutInflater, resource, parent, position);
        } else {
            ViewHolder viewHolder= (ViewHolder) convertView.getTag();
            if(null==viewHolder){
                // A recycled view with no tag gets a new holder, which wraps the view and tags it.
                viewHolder=new ViewHolder(convertView,position);
            }
            viewHolder.mPosition=position;
            return viewHolder;
        }
    }
    public <T extends View> T getView(int id){
        View view=mViewSparseArray.get(id);
        if (view==null){

            view=mConvertView.findViewById(id);
            // A null lookup result is also stored, yet it still misses the cache, so the next call
            // searches again.
            mViewSparseArray.put(id,view);
        }
        return (T)view;
    }

    public View getConvertView(){
        return mConvertView;
    }

    public int getPosition(){
        return mPosition;
    }
}
