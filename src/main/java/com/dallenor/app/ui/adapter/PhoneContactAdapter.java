/*
 * Lists phone contacts and shows either an invite action or an add action, depending on whether
 * the contact's phone number maps to a friend entity. getView inflates row_phone_contact only when
 * no convertView is given, and caches its child views in the inner holder through the row's tag.
 * Rows without a friend entity get an alphabet header built from the first character of the sort
 * key. Taps on the operation view go to the listener from setOnClickListener, with the contact
 * stored as that view's tag.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.user.PhoneContactEntity;

import java.util.List;

import mobi.obreto.gsp.R;

public class PhoneContactAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<PhoneContactEntity> mList;
    private final DisplayImageOptions mOptions;
    private final ImageLoader mImageLoader;
    private View.OnClickListener mListener;

    public PhoneContactAdapter(Context context, List<PhoneContactEntity> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public PhoneContactEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row;
        if (convertView == null) {
            holder = new ViewHolder();
            row = mLayoutInflater.inflate(R.layout.row_phone_contact, null);
            holder.label = (TextView) row.findViewById(R.id.label);
            holder.avatar = (ImageView) row.findViewById(R.id.avatar);
            holder.displayName = (TextView) row.findViewById(R.id.display_name);
            holder.status = (TextView) row.findViewById(R.id.status);
            holder.operation = row.findViewById(R.id.operation);
            // The holder rides on the row's tag, so a recycled convertView skips the findViewById
            // lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        final PhoneContactEntity item = getItem(position);
        final PhoneContactEntity.PhoneNumber phoneNumber = item.getPhoneNumber();
        holder.displayName.setText(item.getDisplayName());

        if (phoneNumber.getFriendEntity() == null) {
            // Example: non-friend keys "Anna", "Alex", "Ben" give header A at position 0, none at
            // 1 because 'A' repeats, and B at 2; a non-friend row right after a friend row always
            // shows its header.
            if (position != 0) {
                // Every sort key must be non-empty, since charAt(0) throws on an empty string.
                if (getItem(position - 1).getPhoneNumber().getFriendEntity() != null
                        || getItem(position - 1).getSortKey().charAt(0) == item.getSortKey().charAt(0)) {
                    holder.label.setVisibility(View.GONE);
                } else {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(String.valueOf(item.getSortKey().charAt(0)));
                }
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(String.valueOf(item.getSortKey().charAt(0)));
            }
            // Non-friend rows hide the avatar and show the invite label on the yellow background.
            holder.avatar.setVisibility(View.GONE);
            holder.status.setText(R.string.invite);
            holder.status.setBackgroundColor(mContext.getResources().getColor(R.color.material_button_yellow_normal));
        } else {
            holder.label.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            // Friend rows load the friend's avatar URL, with default_avatar as the fallback image.
            mImageLoader.displayImage(phoneNumber.getFriendEntity().getUserInfo().getAvatar(), holder.avatar, mOptions);
            holder.status.setText(R.string.add);
            holder.status.setBackgroundColor(mContext.getResources().getColor(R.color.material_green_btn));
        }

        // Tag and listener are set on every bind so a recycled row reports the contact it now
        // shows; a null listener clears any earlier one.
        holder.operation.setTag(item);
        holder.operation.setOnClickListener(mListener);

        return row;
    }

    /**
     * Caches the child views of one inflated row so rebinding avoids repeated lookups.
     */
    private class ViewHolder {
        TextView label;
        ImageView avatar;
        TextView displayName;
        TextView status;
        View operation;
    }
}
