/*
 * Feeds an indexed RecyclerView of phone contacts through the IndexableAdapter base, which asks
 * for two kinds of row: letter headers and contact entries. Headers get the index title as text.
 * Each contact row shows its display name, then either an invite or an add state, depending on
 * whether its phone number is linked to a friend. Clicks on a row's operation view all go to one
 * shared listener, which finds the contact in the view's tag. setOnClickListener should therefore
 * be called before rows are bound.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.user.PhoneContactEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

import mobi.obreto.gsp.R;

public class IndexAblePhoneContactAdapter extends IndexableAdapter<PhoneContactEntity> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Options are created once with the default avatar drawable and reused for every friend avatar
     * this adapter loads.
     */
    private final DisplayImageOptions mOptions;
    private final ImageLoader mImageLoader;
    private View.OnClickListener mListener;

    public IndexAblePhoneContactAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Header rows inflate item_index_contact; the base class later hands them the index title
     * through onBindTitleViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);

        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.row_phone_contact, parent, false);

        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PhoneContactEntity contact) {
        ContentVH vh = (ContentVH) holder;
        PhoneContactEntity.PhoneNumber number = contact.getPhoneNumber();
        vh.displayName.setText(contact.getDisplayName());

        // With no linked friend, the row gets the default avatar and an invite-styled status.
        // Otherwise it loads the friend's avatar and shows an add-styled status with white text.
        if (number.getFriendEntity() == null) {
            vh.avatar.setImageResource(R.drawable.default_avatar);
            vh.status.setText(R.string.invite);
            vh.status.setTextColor(mContext.getResources().getColor(R.color.button_rect_color));
            vh.status.setBackgroundResource(R.drawable.shape_button_invate);
        } else {
            vh.avatar.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(number.getFriendEntity().getUserInfo().getAvatar(),
                    vh.avatar, mOptions);
            vh.status.setText(R.string.add);
            vh.status.setTextColor(Color.WHITE);
            vh.status.setBackgroundResource(R.drawable.shape_button_add);
        }

        // The tag carries the bound contact so the shared listener can tell which row was pressed.
        // Tag and listener are reset on every bind because recycled holders still hold the
        // previous row's values.
        vh.operation.setTag(contact);
        vh.operation.setOnClickListener(mListener);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView label;
        ImageView avatar;
        TextView displayName;
        TextView status;
        View operation;

        public ContentVH(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.label);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            displayName = (TextView) itemView.findViewById(R.id.display_name);
            status = (TextView) itemView.findViewById(R.id.status);
            operation = itemView.findViewById(R.id.operation);
        }
    }
}
