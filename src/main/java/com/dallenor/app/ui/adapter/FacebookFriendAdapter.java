/*
 * List adapter for users, where each row shows an avatar, a name and a sex icon. It keeps the list
 * it is given and reads rows from it on every call, so changes to that list appear after
 * notifyDataSetChanged. Rows reuse their views through a ViewHolder stored in the row's tag.
 * getDisplayName is the hook a subclass overrides to change the name text, as SearchFriendAdapter
 * does to colour the search key.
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
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.List;

import mobi.obreto.gsp.R;

/**
 * Users in a list: avatar, name and a sex mark. Used for Facebook friends and, through
 * SearchFriendAdapter, for search results.
 */
public class FacebookFriendAdapter extends BaseAdapter {
    private final List<UserInfoEntity> mList;
    private final LayoutInflater mLayoutInflater;
    private final DisplayImageOptions mOptions;

    public FacebookFriendAdapter(Context context, List<UserInfoEntity> list) {
        mList = list;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows. getItem does not check for null, so it is only reached
        // for positions below getCount.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public UserInfoEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; its three child lookups happen
        // once and are kept in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_recommend_friend, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.displayName = (TextView) convertView.findViewById(R.id.display_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoEntity user = getItem(position);
        holder.displayName.setText(getDisplayName(user));
        // An empty or null thumbnail URL shows the default avatar without starting a load.
        if (TextUtils.isEmpty(user.getAvatarThumb())) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoaderUtil.displayImage(user.getAvatarThumb(), holder.avatar, mOptions);
        }
        // Male and female each set their icon; any other value, null included, hides it. Every
        // branch sets the visibility, so a recycled row never keeps the previous row's icon state.
        if (Sex.MALE == user.getSex()) {
            holder.sex.setImageResource(R.drawable.gallery_male);
            holder.sex.setVisibility(View.VISIBLE);
        } else if (Sex.FEMALE == user.getSex()) {
            holder.sex.setImageResource(R.drawable.gallery_female);
            holder.sex.setVisibility(View.VISIBLE);
        } else {
            holder.sex.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The name a row shows; search results mark the searched text in it.
     */
    protected CharSequence getDisplayName(UserInfoEntity user) {
        return user.getDisplayName();
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView displayName;
        ImageView sex;
    }
}
