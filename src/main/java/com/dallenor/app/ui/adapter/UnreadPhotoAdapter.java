/*
 * List adapter for photo notices over the list it is given. Each row shows the sender, either the
 * comment text or a liked label, the time, the sender's avatar and the photo's thumbnail. Rows
 * come from the ViewHolder helper with row_unread_photo. Every call sets each shown field and
 * visibility, so a recycled row shows only the current notice.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.util.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.SmileUtils;

/**
 * Rows of photo notices: who, the comment or the "liked" label, when, and the photo's thumbnail.
 */
public class UnreadPhotoAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<UnreadPhotoMsgEntity> mList;
    private final DisplayImageOptions mAvatarOptions;
    private final DisplayImageOptions mImageOptions;

    public UnreadPhotoAdapter(Context context, List<UnreadPhotoMsgEntity> list) {
        mContext = context;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;
        mAvatarOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        mImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image_shape);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public UnreadPhotoMsgEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, convertView, R.layout.row_unread_photo, null, position);
        UnreadPhotoMsgEntity item = getItem(position);
        TextView displayName = holder.getView(R.id.display_name);
        TextView content = holder.getView(R.id.content);
        View liked = holder.getView(R.id.liked);
        TextView time = holder.getView(R.id.time);

        // A notice without a display name shows the sender's uid instead.
        displayName.setText(TextUtils.isEmpty(item.getDisplayName()) ? item.getUid() : item.getDisplayName());
        // A vote notice shows the liked label and hides the content. Any other type shows the
        // content and hides the label; for example, a comment "nice" is passed through
        // SmileUtils.getSmiledText and then shown.
        boolean vote = item.getType() == UnreadPhotoMsgEntity.TYPE_VOTE;
        liked.setVisibility(vote ? View.VISIBLE : View.GONE);
        content.setVisibility(vote ? View.GONE : View.VISIBLE);
        // Votes and null content get an empty string, so a recycled row's old comment is cleared
        // even while it is hidden.
        content.setText(vote || item.getContent() == null ? "" : SmileUtils.getSmiledText(mContext, item.getContent()));
        time.setText(DateUtils.getTimestampString(item.getTime()));
        // Each image load gets its placeholder drawable twice: once in its options and once as the
        // last argument.
        ImageLoaderUtil.displayImage(item.getAvatar(), (ImageView) holder.getView(R.id.avatar), mAvatarOptions, R.drawable.default_avatar);
        ImageLoaderUtil.displayImage(item.getThumbUrl(), (ImageView) holder.getView(R.id.pic), mImageOptions, R.drawable.default_image_shape);
        return holder.getConvertView();
    }
}
