/*
 * Drives an indexed member picker. IndexableAdapter asks for title rows, which show an index
 * string, and content rows, which show a SelectUserDetailEntity's avatar, nickname and a select
 * button. Tapping the button flips the selection stored in the entity itself and then fires the
 * listener from setOnSelectCountChangedListener. The caller recounts selections from its own
 * entities. That listener must be set before the first tap.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.app.ui.filter.WordFilter;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.ImageSizeUtil;

import me.yokeyword.indexablerv.IndexableAdapter;

import mobi.obreto.gsp.R;

public class SelectDiscussionGroupMemberAbleAdapter extends IndexableAdapter<SelectUserDetailEntity> {
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mImageOptions;
    private ImageSize mImageSize;
    private WordFilter<SelectUserDetailEntity> mWordFilter;
    private OnSelectCountChangedListener mOnSelectCountChangedListener;

    public SelectDiscussionGroupMemberAbleAdapter(Context context) {
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        // Every avatar load passes this 64 size from ImageSizeUtil, so thumbnails decode small.
        mImageSize = ImageSizeUtil.getImageSize64();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with the parent but not attached: the XML's layout params apply, and
        // RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.row_discussion_member_list, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final SelectUserDetailEntity user) {
        final ContentVH vh = (ContentVH) holder;
        ImageLoaderUtil.displayImage(user.getIcon(), vh.avatar, mImageOptions, mImageSize, R.drawable.default_avatar);
        // An empty or null nickname shows the "none" string resource instead.
        if (!TextUtils.isEmpty(user.getNick())) {
            vh.nickname.setText(user.getNick());
        } else {
            vh.nickname.setText(R.string.none);
        }
        // Selected and enabled state are both copied from the entity on every bind, because
        // holders are reused across users.
        vh.select.setSelected(user.getSelect());
        vh.select.setEnabled(user.getEnabled());
        // A fresh handler is registered on each bind through ViewEventAdapter.onClick, so it
        // captures the user and holder currently bound.
        ViewEventAdapter.onClick(vh.select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the button's current state. It is written to the
                // entity first and then copied back to the button, so the entity and the view
                // agree before the listener runs.
                user.setSelect(!vh.select.isSelected());
                vh.select.setSelected(user.getSelect());
                mOnSelectCountChangedListener.onSelectCountChanged();
            }
        });
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        ImageButton select;

        public ContentVH(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            select = (ImageButton) itemView.findViewById(R.id.select);
        }

    }

    public void setOnSelectCountChangedListener(OnSelectCountChangedListener onSelectCountChangedListener) {
        mOnSelectCountChangedListener = onSelectCountChangedListener;
    }

    /**
     * The callback carries no count or user, so the receiver works out the new selection from the
     * entities.
     */
    public interface OnSelectCountChangedListener {
        void onSelectCountChanged();
    }

}
