/*
 * Renders a photo's comments as rows holding an avatar, a "name:" label and emoji-expanded text,
 * backed by a PhotoCommentEntity list given through setList. PhotoWallTabAdapter creates one of
 * these for each photo row and calls setList and then notifyDataSetChanged every time it binds
 * that row. getView reuses rows through the private ViewHolder stored as the view's tag, so every
 * bind resets each view it fills.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.CommentEntity;
import com.dallenor.core.entity.PhotoCommentEntity;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SmileUtils;

public class PhotoWallCommentAdapter extends BaseAdapter {

    private List<PhotoCommentEntity> mList;
    private final DisplayImageOptions mOptions;
    private final ImageLoader mImageLoader;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public PhotoWallCommentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        // Both are taken once from ImageLoaderUtil: the shared loader does every avatar load here,
        // and the options use default_avatar as placeholder.
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void setList(List<PhotoCommentEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // Returns 0 until setList is first called, which is the state right after construction.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public PhotoCommentEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied; the ListView supplies its own layout params.
            convertView = mLayoutInflater.inflate(R.layout.row_photo_wall_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.displayName = (TextView) convertView.findViewById(R.id.display_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PhotoCommentEntity commentEntity = getItem(position);
        CommentEntity.User user = commentEntity.getUser();
        // SmileUtils turns the raw comment text into a Spannable, using the application context
        // rather than mContext.
        final Spannable span = SmileUtils.getSmiledText(DallenorApplication.getInstance().getApplicationContext(),
                    commentEntity.getContent());
        viewHolder.content.setText(span);

        // Without a user object the row falls back to the raw uid, e.g. uid 42 shows "42:",
        // together with the default avatar.
        if (user == null) {
            viewHolder.displayName.setText(commentEntity.getUid() + ":");
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            viewHolder.displayName.setText(user.getDisplayName() + ":");
            // An empty icon URL sets the drawable explicitly, which clears whatever a reused row
            // showed before.
            if (TextUtils.isEmpty(user.getUserIcon())) {
                viewHolder.avatar.setImageResource(R.drawable.default_avatar);
            } else {
                mImageLoader.displayImage(user.getUserIcon(), viewHolder.avatar, mOptions);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView displayName;
        TextView content;
    }

}
