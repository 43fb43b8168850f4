/*
 * Shows blocked friends in a RecyclerView, one row per FriendEntity from the list given at
 * construction, with avatar and display name. Rows are inflated through data binding and kept in
 * BlackVH. Each bind attaches a click handler that forwards the row's entity to the optional
 * FriendEntityItemClickListener. The list is held by reference, so after changing it the caller
 * must call one of the adapter's notify methods.
 */
package com.dallenor.app.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.user.FriendEntity;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.RowBlacklistMemberBinding;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.BlackVH> {
    private List<FriendEntity> mBlackList;
    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;
    /**
     * Optional. It stays null until the setter is called, and taps are ignored while it is null.
     */
    private FriendEntityItemClickListener clickListener;

    public BlackListAdapter(List<FriendEntity> blackList) {
        this.mBlackList = blackList;
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    /**
     * Can be called at any time. Handlers already attached to rows read this field when tapped, so
     * the newest listener is the one used.
     */
    public void setBookItemClickListener(FriendEntityItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BlackVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        RowBlacklistMemberBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_blacklist_member, viewGroup, false);
        return new BlackVH(mBinding);
    }

    @Override
    public void onBindViewHolder(BlackVH blackVH, int position) {
        final FriendEntity mBlackentity = mBlackList.get(position);
        //设置头像
        if (TextUtils.isEmpty(mBlackentity.getUserInfo().getAvatarThumb())) {
            blackVH.mBinding.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            mImageLoader.displayImage(mBlackentity.getUserInfo().getAvatarThumb(),
                    blackVH.mBinding.avatar,
                    mOptions);
        }
        blackVH.mBinding.nickname.setText(mBlackentity.getUserInfo().getDisplayName());
        // A new handler is set on every bind, so a recycled row reports the entity now at its
        // position and not the one it showed before.
        blackVH.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.ContactDetail(mBlackentity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBlackList.size();
    }

    /**
     * Holds the generated binding, so bind code reaches the avatar and nickname views without
     * lookups.
     */
    class BlackVH extends RecyclerView.ViewHolder {
        public RowBlacklistMemberBinding mBinding;

        public BlackVH(RowBlacklistMemberBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

    }

    /**
     * Callback for a tap on a blocked-friend row; it receives that row's FriendEntity.
     */
    public interface FriendEntityItemClickListener {
        void ContactDetail(FriendEntity entity);
    }
}
