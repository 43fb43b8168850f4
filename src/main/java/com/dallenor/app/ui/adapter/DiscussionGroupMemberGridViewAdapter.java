/*
 * Fills a grid with discussion group members followed by action cells: an add cell for everyone
 * and, when the manager flag is set, a delete cell after it. getItemViewType maps each position to
 * ADD, MEMBER or DELETE from the list size and the flag, and getView draws the cell by that type.
 * Member cells load the avatar with the size from ImageSizeUtil.getImageSize64 and open contact
 * details on tap. The add and delete cells forward taps to listeners set by the caller.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.BindViewHolder;
import com.dallenor.core.util.ImageSizeUtil;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ItemGridviewMemberBinding;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

/**
 * 选择取消 讨论组成员Gridview适配器
 */
public class DiscussionGroupMemberGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Decides whether the trailing delete cell exists; it is false until setManager is called.
     */
    private boolean isManager;
    private List<DiscussGroupEntity.DiscussMember> mList;
    private LayoutInflater mLayoutInflater;

    /**
     * Type ids must stay distinct and within 0 to getViewTypeCount() - 1 (here 0 to 2), since the
     * adapter's view types index its recycled views.
     */
    private static int ADD = 0;
    private static int MEMBER = 1;
    private static int DELETE = 2;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageSize mImageSize;
    private View.OnClickListener mAddOnClickListener;
    private View.OnClickListener mDeleteOnClickListener;


    public DiscussionGroupMemberGridViewAdapter(Context context, List<DiscussGroupEntity.DiscussMember> list) {
        mContext = context;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;

        mDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        mImageSize = ImageSizeUtil.getImageSize64();
    }

    /**
     * Refreshes the grid, because the flag changes both the cell count and which position holds
     * the delete cell.
     */
    public void setManager(boolean isManager) {
        this.isManager = isManager;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds the trailing action cells. With 3 members, a manager sees 5 cells (members at 0 to
        // 2, add at 3, delete at 4), while anyone else sees 4.
        if (isManager) {
            return mList.size() + 2;
        } else {
            return mList.size() + 1;
        }
    }

    @Override
    public DiscussGroupEntity.DiscussMember getItem(int position) {
        // Only valid for member positions; the add and delete positions lie past the end of mList.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Delete sits one past add. With 3 members, position 4 is DELETE, position 3 is ADD and
        // every lower position is MEMBER.
        if (isManager) {
            if ((mList.size() + 1 == position)) {
                return DELETE;
            }
            if (mList.size() == position) {
                return ADD;
            }
        } else {
            if (mList.size() == position) {
                return ADD;
            }
        }

        return MEMBER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindViewHolder bindViewHolder = BindViewHolder.getBindViewHolder(mLayoutInflater, convertView, R.layout.item_gridview_member, null, position);
        ItemGridviewMemberBinding memBinding = (ItemGridviewMemberBinding) bindViewHolder.getViewDataBinding();
        PorterShapeImageView avatarIv = memBinding.avatarIv;
        TextView nickTv = memBinding.nickTv;
        // 添加
        if ((ADD == getItemViewType(position))) {
            avatarIv.setImageResource(R.drawable.icon_add_people);
            // INVISIBLE keeps the name's space, so action cells line up with member cells.
            nickTv.setVisibility(View.INVISIBLE);
            ViewEventAdapter.onClick(avatarIv, mAddOnClickListener);
            return bindViewHolder.getConvertView();
        }
        // 删除
        if ((DELETE == getItemViewType(position))) {
            avatarIv.setImageResource(R.drawable.icon_delete_people);
            nickTv.setVisibility(View.INVISIBLE);
            ViewEventAdapter.onClick(avatarIv, mDeleteOnClickListener);
            return bindViewHolder.getConvertView();
        }
        final DiscussGroupEntity.DiscussMember member = getItem(position);
        ImageLoaderUtil.displayImage(member.getIconUrl(), avatarIv, mDisplayImageOptions, mImageSize, R.drawable.default_avatar);
        // Made visible again because this recycled cell may have been an action cell with the name
        // hidden.
        nickTv.setVisibility(View.VISIBLE);
        nickTv.setText(member.getNickInDiscuss());
        // The click target is set again on every bind, so a recycled cell never keeps an add or
        // delete handler.
        ViewEventAdapter.onClick(avatarIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens contact details and passes the member's uid under the "userId" key.
                StartActivityUtil.startContactDetailsActivity(mContext, "userId", member.getUid());
            }
        });
        return bindViewHolder.getConvertView();
    }


    public void setAddOnClickListener(View.OnClickListener addOnClickListener) {
        mAddOnClickListener = addOnClickListener;
    }

    public void setDeleteOnClickListener(View.OnClickListener listener) {
        this.mDeleteOnClickListener = listener;
    }
}
