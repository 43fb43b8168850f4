/*
 * Binds each photo-wall post into a row that shows the author, time, location, description, the
 * photo scaled to screen width, like and comment counts, and a nested comment list. The avatar,
 * operation icon, photo, like, post-like, post-comment and show-more views each carry the row's
 * PhotoWallDetailEntity as their tag. Their clicks, and those on location, go to the single
 * listener from setOnClickListener. Taps on the nested comment rows go to the listener from
 * setOnChildClickListener. Both listeners are read while a row binds, so they should be set before
 * rows are shown.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.util.ImageSizeUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.DisplayUtil;

public class PhotoWallTabAdapter extends BaseAdapter {

    /**
     * Fixed at construction with no setter; new data means changing this same list object and then
     * calling notifyDataSetChanged.
     */
    private final List<PhotoWallDetailEntity> mList;
    private final DisplayImageOptions mImageOptions;
    private final DisplayImageOptions mAvatarOptions;
    private View.OnClickListener mListener;
    private AdapterView.OnItemClickListener mChildListener;
    private final Context mContext;
    /**
     * Only widthPixels is read, in setImageViewSize, to size each photo to the full display width.
     */
    private DisplayMetrics mDisplayMetrics;
    private final LayoutInflater mLayoutInflater;
    /**
     * Pixel height given to each nested comment row, 48 dp converted once through
     * DisplayUtil.dip2px.
     */
    private final int commentItem;

    public PhotoWallTabAdapter(Context context, DisplayMetrics displayMetrics, List<PhotoWallDetailEntity> list) {
        mContext = context;
        mDisplayMetrics = displayMetrics;
        mList = list;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mAvatarOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        mImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image_shape);
        commentItem = DisplayUtil.dip2px(mContext, 48);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setOnChildClickListener(AdapterView.OnItemClickListener childListener) {
        mChildListener = childListener;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public PhotoWallDetailEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Null parent here, so the row's root layout_ attributes from the XML are not applied.
            convertView = mLayoutInflater.inflate(R.layout.row_photo_wall, null);
            viewHolder = new ViewHolder();
            viewHolder.displayName = (TextView) convertView.findViewById(R.id.display_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.description = (TextView) convertView.findViewById(R.id.description);

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.operation = (ImageView) convertView.findViewById(R.id.operation);
            viewHolder.pic = (DynamicHeightImageView) convertView.findViewById(R.id.pic);

            viewHolder.like = convertView.findViewById(R.id.like);
            viewHolder.postLike = (ImageButton) convertView.findViewById(R.id.post_like);
            viewHolder.postComment = convertView.findViewById(R.id.post_comment);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.like_count);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);

            viewHolder.commentContainer = convertView.findViewById(R.id.comment_container);
            viewHolder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
            viewHolder.showMore = (TextView) convertView.findViewById(R.id.show_more);
            // Each row view owns one comment adapter for its whole life; binding only swaps the
            // list that adapter shows.
            viewHolder.adapter = new PhotoWallCommentAdapter(mContext);
            viewHolder.commentList.setAdapter(viewHolder.adapter);
            // One LayoutParams object per row, mutated at every bind; its height stays 0 until a
            // post with comments sets it.
            viewHolder.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PhotoWallDetailEntity photoWallDetailEntity = getItem(position);
        PhotoWallDetailEntity.User user = photoWallDetailEntity.getUser();
        // A post without a user shows its uid as the name, the default avatar and the report icon,
        // the same icon used for other users' posts.
        if (user == null) {
            viewHolder.displayName.setText(String.valueOf(photoWallDetailEntity.getUid()));
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
            viewHolder.operation.setImageResource(R.drawable.material_report_normal);
        } else {
            viewHolder.displayName.setText(user.getDisplayName());
            ImageLoaderUtil.displayImage(user.getAvatarThumb(), viewHolder.avatar, mAvatarOptions, R.drawable.default_avatar);
            // Only the viewer's own posts, FriendShip.SELF, get the delete icon. Every branch sets
            // the operation icon, so a reused row never keeps the previous post's icon.
            if (user.getFriendShip() == FriendShip.SELF) {
                viewHolder.operation.setImageResource(R.drawable.material_delete_normal);
            } else {
                viewHolder.operation.setImageResource(R.drawable.material_report_normal);
            }
        }
        viewHolder.time.setText(DateUtils.getTimestampString(photoWallDetailEntity.getUploadTime()));
        // setImageViewSize must run before displayImage: it fixes the view's height ratio and
        // returns the decode size passed to the loader.
        ImageSize imageSize = setImageViewSize(photoWallDetailEntity, viewHolder.pic);
        ImageLoaderUtil.displayImage(photoWallDetailEntity.getPhotoRemoteUrl(), viewHolder.pic, mImageOptions, imageSize, R.drawable.default_image_shape);
        viewHolder.likeCount.setText(String.valueOf(photoWallDetailEntity.getVoteCount()));
        viewHolder.commentCount.setText(String.valueOf(photoWallDetailEntity.getCommentCount()));
        // The like view's selected state follows getIsVoted and is reset on every bind.
        viewHolder.like.setSelected(photoWallDetailEntity.getIsVoted());

        // Both branches set visibility, because a reused row may have hidden or shown the
        // description for an earlier post.
        if (TextUtils.isEmpty(photoWallDetailEntity.getDescription())) {
            viewHolder.description.setVisibility(View.GONE);
        } else {
            viewHolder.description.setText(photoWallDetailEntity.getDescription());
            viewHolder.description.setVisibility(View.VISIBLE);
        }

        // Location prefers the post's own address, then the user's profile location, and hides the
        // field when neither is non-empty.
        if (!TextUtils.isEmpty(photoWallDetailEntity.getAddress())) {
            viewHolder.location.setText(photoWallDetailEntity.getAddress());
            viewHolder.location.setVisibility(View.VISIBLE);
        } else if (user != null && !TextUtils.isEmpty(user.getLocation())) {
            viewHolder.location.setText(user.getLocation());
            viewHolder.location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.location.setVisibility(View.GONE);
        }

        // The container shows only when at least one comment is loaded. "Show more" depends on the
        // total getCommentCount, not on the loaded list, so 5 total comments with 3 loaded still
        // shows the link.
        if (photoWallDetailEntity.getComments() != null && !photoWallDetailEntity.getComments().isEmpty()) {
            viewHolder.commentContainer.setVisibility(View.VISIBLE);
            if(photoWallDetailEntity.getCommentCount() > 3) {
                viewHolder.showMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.showMore.setVisibility(View.GONE);
            }
            // The nested ListView gets an explicit height of one commentItem per loaded comment,
            // e.g. 3 comments give 3 × commentItem pixels, instead of a height it measures itself.
            viewHolder.layoutParams.height = commentItem * photoWallDetailEntity.getComments().size();
            viewHolder.commentList.setLayoutParams(viewHolder.layoutParams);
        } else {
            viewHolder.commentContainer.setVisibility(View.GONE);
        }
        // Runs even when comments are null or empty, so a reused row's inner adapter drops the
        // previous post's comments; a null list gives it zero rows.
        viewHolder.adapter.setList(photoWallDetailEntity.getComments());
        viewHolder.adapter.notifyDataSetChanged();
        // The post is stored in each clickable view's tag so the shared mListener can recover
        // which post was clicked.
        viewHolder.avatar.setTag(photoWallDetailEntity);
        viewHolder.avatar.setOnClickListener(mListener);
        viewHolder.operation.setTag(photoWallDetailEntity);
        viewHolder.operation.setOnClickListener(mListener);
        viewHolder.pic.setTag(photoWallDetailEntity);
        viewHolder.pic.setOnClickListener(mListener);
        viewHolder.like.setTag(photoWallDetailEntity);
        viewHolder.like.setOnClickListener(mListener);
        viewHolder.postLike.setTag(photoWallDetailEntity);
        viewHolder.postLike.setOnClickListener(mListener);
        viewHolder.postComment.setTag(photoWallDetailEntity);
        viewHolder.postComment.setOnClickListener(mListener);
        viewHolder.showMore.setTag(photoWallDetailEntity);
        viewHolder.showMore.setOnClickListener(mListener);
        viewHolder.commentList.setOnItemClickListener(mChildListener);
        viewHolder.location.setOnClickListener(mListener);
        return convertView;
    }

    /**
     * When either stored dimension is 0 the aspect ratio is unknown, so the view drops its ratio,
     * bounds adjust to the drawable, and a fixed size from ImageSizeUtil.getImageSize160_320 is
     * used for decoding. Otherwise the width is the screen width and the height scales by the
     * photo's aspect. For example, a 1080 px screen and an 800×600 photo give a height of
     * 1080×600/800 = 810, a ratio of 0.75 and a decode size of 1080×810.
     */
    private ImageSize setImageViewSize(PhotoWallDetailEntity photoWallDetailEntity, DynamicHeightImageView imageView) {
        if (photoWallDetailEntity.getWidth() == 0 || photoWallDetailEntity.getHeight() == 0) {
            imageView.setHeightRatio(0);
            imageView.setAdjustViewBounds(true);
            return ImageSizeUtil.getImageSize160_320();
        }

        double width = mDisplayMetrics.widthPixels * 1.0;
        double height = width * photoWallDetailEntity.getHeight() * 1.0 / photoWallDetailEntity.getWidth();

        double ratio = height / width;
        imageView.setHeightRatio(ratio);
        imageView.setHeightRatio(ratio);
        imageView.setAdjustViewBounds(false);
        return new ImageSize((int) width, (int) height);
    }

    /**
     * Caches every view lookup for a row, plus that row's comment adapter and reusable layout
     * params, so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView displayName;
        TextView time;
        TextView location;
        TextView description;

        ImageView avatar;
        ImageView operation;
        DynamicHeightImageView pic;

        View like;
        ImageButton postLike;
        View postComment;

        TextView likeCount;
        TextView commentCount;

        View commentContainer;
        ListView commentList;
        TextView showMore;

        PhotoWallCommentAdapter adapter;
        LinearLayout.LayoutParams layoutParams;
    }

}
