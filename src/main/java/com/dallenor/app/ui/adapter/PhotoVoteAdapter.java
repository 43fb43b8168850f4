/*
 * Shows vote entries as rows of the voter's avatar, name and vote time, backed by a list stored as
 * given. getView takes its row from the shared ViewHolder helper with row_photo_vote, sets the two
 * texts, and starts an avatar load that uses default_avatar as its fallback image.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.util.ViewHolder;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DateUtils;

public class PhotoVoteAdapter extends BaseAdapter {
    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final LayoutInflater mLayoutInflater;
    private final List<PhotoVoteEntity> mList;
    private final DisplayImageOptions mDisplayImageOptions;

    public PhotoVoteAdapter(Context context, List<PhotoVoteEntity> list) {
        this.mContext = context;
        this.mLayoutInflater = TypeFaceLayoutInflater.from(context);
        this.mList = list;
        this.mImageLoader = ImageLoaderUtil.getImageLoader();
        mDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public PhotoVoteEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not tied to the vote itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, convertView, R.layout.row_photo_vote, null, position);
        ImageView avatar = (ImageView) holder.getView(R.id.avatar);
        TextView displayName = (TextView) holder.getView(R.id.display_name);
        TextView time = (TextView) holder.getView(android.support.v4.R.id.time);

        PhotoVoteEntity item = getItem(position);

        displayName.setText(item.getUser().getDisplayName());
        // The vote's time value is formatted by DateUtils into the label text.
        time.setText(DateUtils.getTimestampString(item.getTime()));

        // The avatar is requested on every bind so a reused image view switches to the current
        // voter's icon.
        mImageLoader.displayImage(item.getUser().getUserIcon(), avatar, mDisplayImageOptions);

        return holder.getConvertView();
    }
}
