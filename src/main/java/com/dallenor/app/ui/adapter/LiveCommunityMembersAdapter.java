/*
 * Fills a ListView of friends with a name and an avatar thumbnail per row, using the data-bound
 * item_listview_member layout through BindViewHolder. The constructor needs an activity with a
 * lifecycle observable, from which it builds the image options once, and it takes the size from
 * ImageSizeUtil.getImageSize64. getView then reads each friend's user info and picks the label to
 * show.
 */
package com.dallenor.app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.util.BindViewHolder;
import com.dallenor.core.util.ImageSizeUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ItemListviewMemberBinding;

public class LiveCommunityMembersAdapter extends BaseAdapter {
    private List<FriendEntity> mList;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mOptions;
    private ImageSize mImageSize;
    

    public LiveCommunityMembersAdapter(BaseAppCompatActivity context, List<FriendEntity> list) {
        super();
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;
        // The options are tied to a handler built on the activity's lifecycle observable, with the
        // default avatar as their drawable. They and the image size are shared by all rows.
        mOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(context.getLifecycleObservable()), R.drawable.default_avatar);
        mImageSize = ImageSizeUtil.getImageSize64();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FriendEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindViewHolder holder = BindViewHolder.getBindViewHolder(mLayoutInflater, convertView, R.layout.item_listview_member, null, position);
        final ItemListviewMemberBinding binding  = (ItemListviewMemberBinding) holder.getViewDataBinding();
        UserInfoEntity entity = getItem(position).getUserInfo();


        // Name fallback runs display name, then nickname, then uid, each used only if not empty.
        // For example, an empty display name with nickname "kai" shows "kai".
        if (!TextUtils.isEmpty(entity.getDisplayName())) {
            binding.nickname.setText(entity.getDisplayName());
        } else if (!TextUtils.isEmpty(entity.getNickName())) {
            binding.nickname.setText(entity.getNickName());
        } else {
            binding.nickname.setText(entity.getUid());
        }
        // The default avatar is passed here as well, alongside the thumbnail URL, the shared
        // options and the fixed size.
        ImageLoaderUtil.displayImage(entity.getAvatarThumb(), binding.avatar, mOptions, mImageSize, R.drawable.default_avatar);
            

        return holder.getConvertView();
    }
}
