/*
 * Backs a ListView of friends grouped by the first character of each user's sort key. The first
 * row of each group shows a letter header, and dividers separate rows of the same group. Rows are
 * inflated once with the typeface-aware inflater, and their child views are cached in a ViewHolder
 * on the row's tag. getPositionForSection lets a side index jump to the first friend whose
 * upper-cased key starts with a given character. The list must already be ordered by sort key for
 * the grouping to hold, since only neighbouring rows are compared.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.List;

import mobi.obreto.gsp.R;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;
    private final List<FriendEntity> mList;
    /**
     * Shared by every row's avatar.
     */
    private View.OnClickListener mListener;

    public ContactListAdapter(Context context, List<FriendEntity> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public FriendEntity getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once; recycled rows reuse the
        // cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.row_contact_list, null);
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.displayName = (TextView) view.findViewById(R.id.display_name);
            viewHolder.divider = view.findViewById(R.id.divider);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        FriendEntity entity = getItem(i);
        UserInfoEntity user = entity.getUserInfo();
        // The header shows at position 0 or when the first character differs from the previous
        // row's. With keys "amy", "ann", "bob", rows 0 and 2 show "a" and "b" and row 1 hides it.
        // Every sort key must be non-empty here, because charAt(0) throws on an empty string.
        if (i == 0 || getItem(i - 1).getUserInfo().getSortKey().charAt(0) != user.getSortKey().charAt(0)) {
            viewHolder.label.setText(String.valueOf(user.getSortKey().charAt(0)));
            viewHolder.label.setVisibility(View.VISIBLE);
        } else {
            viewHolder.label.setVisibility(View.GONE);
        }
        // The divider is hidden only when a next row exists and starts a new group. In the
        // example, row 1 ("ann") comes before "bob" and loses it, while the last row keeps it.
        if (i + 1 != getCount() && getItem(i + 1).getUserInfo().getSortKey().charAt(0) != user.getSortKey().charAt(0)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(user.getAvatarThumb())) {
            // Cancels a pending load for this recycled ImageView, so an earlier row's image cannot
            // land after the default avatar is set.
            mImageLoader.cancelDisplayTask(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            mImageLoader.displayImage(user.getAvatarThumb(), viewHolder.avatar, mOptions);
        }
        viewHolder.displayName.setText(user.getDisplayName());
        // The shared mListener receives the avatar view, and this tag is what tells it which
        // friend was tapped.
        viewHolder.avatar.setTag(entity);
        viewHolder.avatar.setOnClickListener(mListener);
        return view;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * sectionIndex is compared as a character code. For "bob" the first character is upper-cased
     * to 'B' (66), so a call with 66 returns that row. Empty keys are skipped, and -1 means no row
     * matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            FriendEntity user = mList.get(i);
            String l = user.getUserInfo().getSortKey();
            if (l.length() > 0) {
                char firstChar = ("" + l.charAt(0)).toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    private class ViewHolder {
        TextView label;
        TextView displayName;
        ImageView avatar;
        View divider;
    }
}
