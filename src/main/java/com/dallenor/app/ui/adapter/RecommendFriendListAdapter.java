/*
 * Each row shows a FriendEntity's avatar thumbnail, display name and a sex icon, all read from
 * getUserInfo. Rows are reused through the private ViewHolder kept as each view's tag, and every
 * bind resets all three views. The list is taken once in the constructor and has no setter.
 */
package com.dallenor.app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.FriendEntity;

import java.util.List;

import mobi.obreto.gsp.R;

/**
 * 推荐好友列表适配器
 */
public class RecommendFriendListAdapter extends BaseAdapter {

    /**
     * Held as an activity, though here it only serves as the Context for LayoutInflater.from.
     */
    private BaseAppCompatActivity mContext;

    private List<FriendEntity> mFriendEntities;

    private DisplayImageOptions mOptions;

    public RecommendFriendListAdapter(BaseAppCompatActivity context, List<FriendEntity> friendEntities) {
        mContext = context;
        mFriendEntities = friendEntities;
        // The default options carry no avatar placeholder of their own; empty thumbnails are
        // handled in getView instead.
        mOptions = ImageLoaderUtil.getDefaultDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return mFriendEntities != null ? mFriendEntities.size() : 0;
    }

    @Override
    public FriendEntity getItem(int position) {
        // A null list returns null, but getCount is then 0, so getView is not asked for that
        // position.
        return mFriendEntities != null ? mFriendEntities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Null parent, so the item_recommend_friend root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_friend, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.displayName = (TextView) convertView.findViewById(R.id.display_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendEntity friendEntity = getItem(position);

        holder.displayName.setText(friendEntity.getUserInfo().getDisplayName());
        // An empty thumbnail URL sets default_avatar directly rather than going through the
        // loader.
        if (TextUtils.isEmpty(friendEntity.getUserInfo().getAvatarThumb())) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoaderUtil.displayImage(friendEntity.getUserInfo().getAvatarThumb(), holder.avatar,
                        mOptions);
        }
        // Sex is matched by identity against the two constants; any other value, null included,
        // hides the icon so a reused row does not keep the previous friend's icon.
        if (Sex.MALE == friendEntity.getUserInfo().getSex()) {
            holder.sex.setImageResource(R.drawable.gallery_male);
            holder.sex.setVisibility(View.VISIBLE);
        } else if (Sex.FEMALE == friendEntity.getUserInfo().getSex()) {
            holder.sex.setImageResource(R.drawable.gallery_female);
            holder.sex.setVisibility(View.VISIBLE);
        } else {
            holder.sex.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView displayName;
        ImageView sex;
    }
}
