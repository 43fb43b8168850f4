/*
 * Supplies avatar rows for a list or grid of photo votes, one row per PhotoVoteEntity in the held
 * list. getView gets its row view from ViewHolder.getViewHolder for item_avatar. It then shows the
 * voting user's icon through ImageLoaderUtil, or falls back to the default avatar drawable.
 * setList only swaps the reference, so callers must call notifyDataSetChanged themselves to
 * redraw.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.util.ViewHolder;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class PhotoWallAvatarAdapter extends BaseAdapter {

    private List<PhotoVoteEntity> mList;
    private DisplayImageOptions mDisplayImageOptions;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PhotoWallAvatarAdapter(Context context, List<PhotoVoteEntity> list) {
        mContext = context;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;
        // Built once in the constructor, so every row shares the same display options, with
        // default_avatar as the placeholder drawable.
        mDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can exist before data arrives; getItem has
        // no such guard and relies on getCount being respected.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public PhotoVoteEntity getItem(int position) {
        return mList.get(position);
    }

    public void setList(List<PhotoVoteEntity> list) {
        mList = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getViewHolder(mLayoutInflater, convertView, R.layout.item_avatar, null, position);
        PorterShapeImageView imageView = (PorterShapeImageView) viewHolder.getView(R.id.avatar_iv);
        PhotoVoteEntity voteEntity = getItem(position);
        // An empty or null icon URL skips the loader and sets the default drawable directly, so a
        // reused row view does not keep the previous row's picture.
        if (!TextUtils.isEmpty(voteEntity.getUser().getUserIcon())) {
            ImageLoaderUtil.displayImage(voteEntity.getUser().getUserIcon(), imageView, mDisplayImageOptions, R.drawable.default_avatar);
        } else {
            imageView.setImageResource(R.drawable.default_avatar);
        }
        return viewHolder.getConvertView();
    }

}
