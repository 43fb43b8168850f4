/*
 * Adapts friends for the indexable RecyclerView library, which supplies the entities and the index
 * titles and asks this class for two kinds of row. Title rows show an index string in
 * item_index_contact. Content rows reuse the contact list layout to show name and avatar, and taps
 * go to an optional OnItemViewClick. The class also holds a delete-mode flag and a list of checked
 * friends, which changeDelete resets.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.event.view.OnItemViewClick;

import java.util.LinkedList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

import mobi.obreto.gsp.R;

public class IndexAbleContactAdapter extends IndexableAdapter<FriendEntity> {
    private LayoutInflater mInflater;
    /**
     * Cleared whenever delete mode is switched on.
     */
    private List<FriendEntity> checkedList = new LinkedList<>();
    private boolean isDelete = false;
    /**
     * Optional and read at tap time, so rows bound before the setter was called still use it.
     */
    private OnItemViewClick<FriendEntity> onItemViewCLick;
    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;

    public IndexAbleContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_index_contact, viewGroup, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.row_contact_list, viewGroup, false);
        return new ContentVH(view);
    }

    /**
     * s is the index title the library hands over for this header row.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder viewHolder, String s) {
        ((IndexVH) viewHolder).tv.setText(s);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, final FriendEntity entity) {
        ContentVH vh = (ContentVH) viewHolder;

        vh.displayName.setText(entity.getUserInfo().getDisplayName());

        // Empty or null thumbnails show the bundled default avatar without starting a load.
        if (TextUtils.isEmpty(entity.getUserInfo().getAvatarThumb())) {
            vh.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            mImageLoader.displayImage(entity.getUserInfo().getAvatarThumb(),
                    vh.avatar,
                    mOptions);
        }
        // Set again for each bind, so a recycled view reports the entity it now shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewCLick != null) {
                    onItemViewCLick.onClick(view, entity);
                }
            }
        });
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        private IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Lookups run once per created holder, not once per bind.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView displayName;
        View divider;

        private ContentVH(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            displayName = (TextView) itemView.findViewById(R.id.display_name);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Each call flips the mode. Switching it on empties checkedList so no earlier choices carry
     * over, and the adapter is then notified so all rows rebind.
     */
    public void changeDelete() {
        this.isDelete = ! isDelete;
        if(isDelete){
            checkedList.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewCLick(OnItemViewClick<FriendEntity> onViewClick) {
        this.onItemViewCLick = onViewClick;
    }
}
