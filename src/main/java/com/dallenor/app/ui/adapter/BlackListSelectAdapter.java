/*
 * Renders a selectable list of SelectUserDetailEntity rows, reusing the blacklist row layout with
 * its select control shown. Selection state is stored on each entity, not in the views. A tap
 * flips the entity's flag and the view copies it, and every bind restores the view from the
 * entity, so recycled rows show the right state. Callers read the choices back by walking the same
 * list they passed in.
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
import com.dallenor.core.entity.SelectUserDetailEntity;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.RowBlacklistMemberBinding;

public class BlackListSelectAdapter extends RecyclerView.Adapter<BlackListSelectAdapter.BlackVH> {
    private List<SelectUserDetailEntity> mList;
    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;

    public BlackListSelectAdapter(List<SelectUserDetailEntity> mList) {
        this.mList = mList;
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    @Override
    public BlackVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        RowBlacklistMemberBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_blacklist_member, viewGroup, false);
        return new BlackVH(mBinding);
    }

    @Override
    public void onBindViewHolder(final BlackVH holder, int position) {
        final SelectUserDetailEntity mEntity = mList.get(position);
        // Set visible on each bind, so the select control appears whatever the layout's default
        // is.
        holder.mBinding.select.setVisibility(View.VISIBLE);
        //设置头像
        if (TextUtils.isEmpty(mEntity.getIcon())) {
            // Cancels any load still pending for this recycled ImageView, so a late image from an
            // earlier row cannot replace the default avatar.
            mImageLoader.cancelDisplayTask(holder.mBinding.avatar);
            holder.mBinding.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            mImageLoader.displayImage(mEntity.getIcon(),
                    holder.mBinding.avatar,
                    mOptions);
        }
        holder.mBinding.nickname.setText(mEntity.getNick());
        // Restores selection from the entity; without this a recycled view would keep the previous
        // row's state.
        holder.mBinding.select.setSelected(mEntity.getSelect());
        holder.mBinding.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips from the view's current state, writes the entity first and then re-reads
                // it, so view and entity agree: a selected row becomes unselected on both.
                mEntity.setSelect(!holder.mBinding.select.isSelected());
                holder.mBinding.select.setSelected(mEntity.getSelect());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BlackVH extends RecyclerView.ViewHolder {
        public RowBlacklistMemberBinding mBinding;

        public BlackVH(RowBlacklistMemberBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

    }
}
