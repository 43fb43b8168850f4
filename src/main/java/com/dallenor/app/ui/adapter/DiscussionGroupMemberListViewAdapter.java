/*
 * Lists discussion group members by nickname in a ListView, with a text filter over nicknames and
 * a section lookup for an index bar. Each row is bound from the row_discussion_member_list layout
 * through BindViewHolder. The select control is hidden, and the avatar is loaded through
 * ImageLoaderUtil with a default image. getFilter builds one WordFilter, which is given the
 * adapter's own list.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.app.ui.filter.WordFilter;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.util.BindViewHolder;
import com.dallenor.core.util.ImageSizeUtil;
import com.dallenor.core.util.NumberUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.RowDiscussionMemberListBinding;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * 选择取消 群组成员listview适配器
 */
public class DiscussionGroupMemberListViewAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    private List<DiscussGroupEntity.DiscussMember> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Built lazily by getFilter and reused afterwards.
     */
    private WordFilter<DiscussGroupEntity.DiscussMember> mWordFilter;
    private DisplayImageOptions mImageOptions;
    private ImageSize mImageSize;

    public DiscussionGroupMemberListViewAdapter(Context context, List<DiscussGroupEntity.DiscussMember> list) {
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;
        mImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        mImageSize = ImageSizeUtil.getImageSize64();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DiscussGroupEntity.DiscussMember getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindViewHolder bindViewHolder = BindViewHolder.getBindViewHolder(mLayoutInflater, convertView, R.layout.row_discussion_member_list, null, position);
        RowDiscussionMemberListBinding rowDiscussionMemberListBinding = (RowDiscussionMemberListBinding) bindViewHolder.getViewDataBinding();
        PorterShapeImageView avatar = rowDiscussionMemberListBinding.avatar;
        TextView nickName = rowDiscussionMemberListBinding.nickname;
        TextView label = rowDiscussionMemberListBinding.label;
        View divider = rowDiscussionMemberListBinding.divider;
        // Hidden on every bind, since this list offers no selection.
        rowDiscussionMemberListBinding.select.setVisibility(View.GONE);
        DiscussGroupEntity.DiscussMember user = getItem(position);
        ImageLoaderUtil.displayImage(user.getIconUrl(), avatar, mImageOptions, mImageSize, R.drawable.default_avatar);
        // An empty or null nickname shows the none string resource instead of a blank name.
        if (!TextUtils.isEmpty(user.getNickInDiscuss())) {
            nickName.setText(user.getNickInDiscuss());
        } else {
            nickName.setText(R.string.none);
        }

        return bindViewHolder.getConvertView();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        // A linear scan in list order, so the first matching member wins and the cost grows with
        // the size of the group.
        for (int j = 0; j < getCount(); j++) {
            DiscussGroupEntity.DiscussMember user = getItem(j);
            String l = user.getNickInDiscuss();
            // Members without a nickname get "*", so charAt(0) always has a character; they match
            // only a '*' section.
            if (TextUtils.isEmpty(l)) l = "*";

            // The section index i is compared as a character code. The nickname "lee" becomes 'L'
            // (76), so i == 76 returns that row, and -1 means no row matches.
            char firstChar = l.toUpperCase().charAt(0);
            // All characters that NumberUtil.isNumber accepts fall into the single '#' section.
            if (NumberUtil.isNumber(firstChar)) firstChar = '#';

            if (firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        // The lock is on the class, so every instance shares it. It makes sure only one WordFilter
        // is created even if getFilter is called from several threads.
        synchronized (DiscussionGroupMemberListViewAdapter.class) {
            if (mWordFilter == null) {
                mWordFilter = new WordFilter<DiscussGroupEntity.DiscussMember>(mList) {
                    @Override
                    public String getString(DiscussGroupEntity.DiscussMember obj) {
                        // The filter matches on the nickname within the discussion, the same text
                        // shown in each row.
                        return obj.getNickInDiscuss();
                    }
                };
            }
        }
        return mWordFilter;
    }
}
