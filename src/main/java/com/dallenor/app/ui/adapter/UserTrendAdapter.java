/*
 * Binds UserTrendEntity items to rows of a RecyclerView. Each row shows text, counts, a photo
 * sized to the screen width and a nested list of the entity's comments whose height is set to fit
 * them. The two click listeners are stored in fields and attached only in onBindViewHolder, so
 * each setter calls notifyDataSetChanged to rebind every row. Each listener finds its entity
 * through the view's tag. The list is kept by reference, so a caller that changes it must notify
 * the adapter.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.util.ImageSizeUtil;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.DisplayUtil;

/**
 * A user's photo timeline. Photos of this device that are not posted yet show from their local
 * file, with the uploading label or, after a failure, the re-upload button. The owner gets delete
 * on each photo, anyone else report. Clickable views carry their entity as tag.
 */
public class UserTrendAdapter extends RecyclerView.Adapter<UserTrendAdapter.Holder> {

    private final Context mContext;
    private final DisplayMetrics mDisplayMetrics;
    private final List<UserTrendEntity> mList;
    private final boolean mIsAccount;
    private final LayoutInflater mLayoutInflater;
    private final DisplayImageOptions mImageOptions;
    /**
     * Height in pixels of one comment row, obtained once from DisplayUtil.dip2px with 48; the
     * nested comment list is sized as a multiple of it.
     */
    private final int mCommentItem;
    /**
     * Null until setOnClickListener is called; rows bound before then get a null listener.
     */
    private View.OnClickListener mListener;
    private AdapterView.OnItemClickListener mChildListener;

    public UserTrendAdapter(Context context, DisplayMetrics displayMetrics, List<UserTrendEntity> list, boolean isAccount) {
        mContext = context;
        mDisplayMetrics = displayMetrics;
        mList = list;
        mIsAccount = isAccount;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mImageOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image_shape);
        mCommentItem = DisplayUtil.dip2px(context, 48);
    }

    /**
     * Rebinding is needed because existing rows only receive the listener in onBindViewHolder.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(AdapterView.OnItemClickListener childListener) {
        mChildListener = childListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position and
        // mList.get is not reached.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mLayoutInflater.inflate(R.layout.row_user_trend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserTrendEntity entity = mList.get(position);

        holder.time.setText(DateUtils.getTimestampString(entity.getUploadTime()));
        bindText(holder.description, entity.getDescription());
        bindText(holder.location, entity.getAddress());
        // Owner and visitor share the same view and the same listener; only the icon differs.
        holder.operation.setImageResource(mIsAccount ? R.drawable.material_delete_normal : R.drawable.material_report_normal);
        holder.likeCount.setText(String.valueOf(entity.getVoteCount()));
        holder.commentCount.setText(String.valueOf(entity.getCommentCount()));
        holder.like.setSelected(entity.getIsVoted());
        // Only UPLOADING shows the label and only FAILED shows re-upload; any other status hides
        // both, which clears state left on a recycled row.
        holder.uploadStatus.setVisibility(entity.getUploadStatus() == UserTrendEntity.UploadStatus.UPLOADING ? View.VISIBLE : View.GONE);
        holder.reUpload.setVisibility(entity.getUploadStatus() == UserTrendEntity.UploadStatus.FAILED ? View.VISIBLE : View.GONE);

        ImageSize imageSize = setImageViewSize(entity, holder.pic);
        // The remote URL wins when non-empty; otherwise the local path is wrapped as a file URI;
        // when both are empty the URL is null and the default image resource is passed to the
        // loader.
        String url = !TextUtils.isEmpty(entity.getPhotoRemoteUrl()) ? entity.getPhotoRemoteUrl()
                : TextUtils.isEmpty(entity.getPhotoLocalPath()) ? null : ImageDownloader.Scheme.FILE.wrap(entity.getPhotoLocalPath());
        ImageLoaderUtil.displayImage(url, holder.pic, mImageOptions, imageSize, R.drawable.default_image_shape);

        // A null or empty comment list hides the whole container; show-more depends on the total
        // comment count, so 5 comments with 3 loaded shows it.
        if (entity.getComments() != null && !entity.getComments().isEmpty()) {
            holder.commentContainer.setVisibility(View.VISIBLE);
            holder.showMore.setVisibility(entity.getCommentCount() > 3 ? View.VISIBLE : View.GONE);
            // The nested list gets exactly one row height per loaded comment, so with 3 comments
            // and a 96 px row it is 288 px tall and shows every comment without scrolling.
            holder.layoutParams.height = mCommentItem * entity.getComments().size();
            holder.commentList.setLayoutParams(holder.layoutParams);
        } else {
            holder.commentContainer.setVisibility(View.GONE);
        }
        // Runs even when the container is hidden, so a recycled row never keeps the previous
        // entity's comments.
        holder.commentAdapter.setList(entity.getComments());
        holder.commentAdapter.notifyDataSetChanged();

        View[] clickable = {holder.operation, holder.pic, holder.like, holder.postLike, holder.postComment,
                holder.showMore, holder.reUpload};
        // Tags are reset on every bind because holders are recycled and the tag is how the shared
        // listener tells which entity was clicked.
        for (View view : clickable) {
            view.setTag(entity);
            view.setOnClickListener(mListener);
        }
        holder.commentList.setOnItemClickListener(mChildListener);
    }

    /**
     * Null or empty text hides the view; the text is still set so nothing stale stays behind.
     */
    private static void bindText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Same sizing as the wall: the picture spans the screen width at the photo's aspect ratio.
     */
    private ImageSize setImageViewSize(UserTrendEntity entity, DynamicHeightImageView imageView) {
        if (entity.getWidth() == 0 || entity.getHeight() == 0) {
            imageView.setHeightRatio(0);
            imageView.setAdjustViewBounds(true);
            return ImageSizeUtil.getImageSize160_320();
        }
        // Example: a screen 1080 px wide and an 800x600 photo give height 1080*600/800 = 810,
        // ratio 0.75 and a decode size of 1080x810.
        double width = mDisplayMetrics.widthPixels * 1.0;
        double height = width * entity.getHeight() / entity.getWidth();
        imageView.setHeightRatio(height / width);
        imageView.setAdjustViewBounds(false);
        return new ImageSize((int) width, (int) height);
    }

    /**
     * Looks up every child view once. Each holder owns its comment adapter and a LayoutParams
     * object whose height onBindViewHolder overwrites and applies again.
     */
    class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView location;
        final TextView description;
        final ImageView operation;
        final DynamicHeightImageView pic;
        final View like;
        final View postLike;
        final View postComment;
        final TextView likeCount;
        final TextView commentCount;
        final View commentContainer;
        final ListView commentList;
        final TextView showMore;
        final View reUpload;
        final View uploadStatus;
        final PhotoWallCommentAdapter commentAdapter;
        final LinearLayout.LayoutParams layoutParams;

        Holder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            location = (TextView) view.findViewById(R.id.location);
            description = (TextView) view.findViewById(R.id.description);
            operation = (ImageView) view.findViewById(R.id.operation);
            pic = (DynamicHeightImageView) view.findViewById(R.id.pic);
            like = view.findViewById(R.id.like);
            postLike = view.findViewById(R.id.post_like);
            postComment = view.findViewById(R.id.post_comment);
            likeCount = (TextView) view.findViewById(R.id.like_count);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            commentContainer = view.findViewById(R.id.comment_container);
            commentList = (ListView) view.findViewById(R.id.comment_list);
            showMore = (TextView) view.findViewById(R.id.show_more);
            reUpload = view.findViewById(R.id.re_upload);
            uploadStatus = view.findViewById(R.id.upload_status);
            commentAdapter = new PhotoWallCommentAdapter(mContext);
            commentList.setAdapter(commentAdapter);
            // Starts at height 0; the real height is set on each bind that has comments.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        }
    }
}
