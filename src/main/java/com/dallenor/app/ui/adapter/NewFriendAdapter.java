/*
 * Shows a ListView of friends, each row with an avatar, a name, and accept and ignore controls.
 * getView reuses rows through a holder kept in the view tag, then binds the friend's user info.
 * Both controls feed the one listener set by setOnClickListener and carry the friend entity as
 * their tag. The listener therefore decides the action from the clicked view and reads the friend
 * from its tag.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.List;

import mobi.obreto.gsp.R;

public class NewFriendAdapter extends BaseAdapter {
    private final List<FriendEntity> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final DisplayImageOptions mOptions;
    private final ImageLoader mImageLoader;
    private View.OnClickListener mListener;

    public NewFriendAdapter(Context context, List<FriendEntity> list) {
        this.mContext = context;
        this.mList = list;

        mLayoutInflater = TypeFaceLayoutInflater.from(mContext);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows, and no getItem calls, are requested for it.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public FriendEntity getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_new_friend, null);
            viewHolder = new ViewHolder();

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.displayName = (TextView) convertView.findViewById(R.id.display_name);
            viewHolder.ignore = convertView.findViewById(R.id.ignore);
            viewHolder.accept = convertView.findViewById(R.id.accept);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FriendEntity friendEntity = getItem(i);
        UserInfoEntity userInfoEntity = friendEntity.getUserInfo();

        // An empty thumbnail sets the default avatar directly instead of going through the loader.
        // Without this, a recycled row would keep the previous friend's picture.
        if (TextUtils.isEmpty(userInfoEntity.getAvatarThumb())) {
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            mImageLoader.displayImage(userInfoEntity.getAvatarThumb(), viewHolder.avatar, mOptions);
        }

        viewHolder.displayName.setText(userInfoEntity.getDisplayName());

        // Listener and tags are reassigned on every bind. A listener set after rows exist reaches
        // those rows only when they are bound again.
        viewHolder.accept.setOnClickListener(mListener);
        viewHolder.accept.setTag(friendEntity);
        viewHolder.ignore.setOnClickListener(mListener);
        viewHolder.ignore.setTag(friendEntity);
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag when it is first inflated.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView displayName;
        View ignore;
        View accept;
    }
}
