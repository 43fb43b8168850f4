/*
 * Presents a grid of device images from a MediaStore cursor and tracks which file paths the user
 * has picked. When mShowTakePhoto is on, a take-photo cell sits at position 0 and every cursor row
 * shifts down by one; getCount and getView apply that offset. Tapping a photo toggles its path in
 * mSelectList, updates the check overlay and the external select button, then forwards the tap to
 * the item click listener. mSinglePhoto limits selection to one path, and mAutoAccept keeps the
 * select button hidden. Cells are squared to a third of the screen width once setScreen has been
 * called.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.util.ImageSizeUtil;
import com.dallenor.core.util.ViewHolder;
import com.vallavan.support.component.handler.TmLifecycleHandler;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import java.util.LinkedList;
import java.util.List;

import mobi.obreto.gsp.R;

public class PhotoSelectAdapter extends CursorAdapter {
    /**
     * List position of the camera cell; it only applies while mShowTakePhoto is true.
     */
    private static final int TAKE_PHOTO = 0;
    private List<String> mSelectList;//用于存放选中的文件数据

    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mDisplayImageOptions;//图片展示参数
    private ImageSize mImageSize;//图片显示大小
    private boolean mSinglePhoto;//单图片
    private boolean mShowTakePhoto;//显示拍摄
    private boolean mAutoAccept;//自动接收
    private DisplayMetrics mMetrics;
    private View mSelectBtn;
    private View.OnClickListener mTakePhotoClick;
    private View.OnClickListener mPhotoItemClick;

    public void setSinglePhoto(boolean singlePhoto) {
        this.mSinglePhoto = singlePhoto;
    }

    public void setShowTakePhoto(boolean showTakePhoto) {
        this.mShowTakePhoto = showTakePhoto;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.mAutoAccept = autoAccept;
    }

    public void setScreen(DisplayMetrics mMetrics) {
        this.mMetrics = mMetrics;
    }

    public void setSelectBtn(ImageView selectBtn) {
        this.mSelectBtn = selectBtn;
    }

    /**
     * Returns the live list, so callers see later taps and any change they make affects the
     * overlays.
     */
    public List<String> getSelectList() {
        return mSelectList;
    }

    public PhotoSelectAdapter(Context context, final TmLifecycleObservable observable) {
        // With a null cursor, the grid is empty until a cursor is swapped in.
        super(context, null);
        this.mLayoutInflater = TypeFaceLayoutInflater.from(context);
        // Paths are kept in tap order; contains and remove compare them by string equality.
        this.mSelectList = new LinkedList<String>();
        // Display options use a handler bound to the given lifecycle observable and
        // default_image_shape as the placeholder.
        mDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(observable), R.drawable.default_image_shape, 100);
        mImageSize = ImageSizeUtil.getImageSize64();
    }

    private void setLayoutParams(View view) {
        // Without metrics from setScreen, views keep the size given in the XML layout.
        if (mMetrics == null) {
            return;
        }
        // The cast requires these views to sit in a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Integer math: a width of 1080 with margins 6 and 6 gives 1080/3 - 12/2 = 354, used for
        // both height and width.
        layoutParams.height = layoutParams.width = mMetrics.widthPixels / 3 - (layoutParams.leftMargin + layoutParams.rightMargin) / 2;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getCount() {
        // One extra cell is counted for the camera entry.
        return mShowTakePhoto ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mShowTakePhoto) {
            if (position == TAKE_PHOTO) {
                // The camera cell is inflated fresh with a null convertView on every call instead
                // of reusing a passed view.
                ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, null, R.layout.item_photo_select, null, position);
                ImageView photo = (ImageView) holder.getView(R.id.photo);
                ImageView selected = (ImageView) holder.getView(R.id.selected);
                setLayoutParams(photo);
                setLayoutParams(selected);
                // The camera cell never shows the selection overlay.
                selected.setVisibility(View.GONE);
                photo.setOnClickListener(mTakePhotoClick);
                photo.setImageResource(R.drawable.select_take_photo_seleector);
                return holder.getConvertView();
            } else {
                // Shifting back by one maps list position 1 to cursor row 0, which CursorAdapter
                // then moves to before calling newView or bindView.
                return super.getView(position - 1, convertView, parent);
            }
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Sizing happens only here, on creation; bindView does not resize a reused cell.
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, null, R.layout.item_photo_select, null, cursor.getPosition());
        ImageView photo = (ImageView) holder.getView(R.id.photo);
        ImageView selected = (ImageView) holder.getView(R.id.selected);
        setLayoutParams(photo);
        setLayoutParams(selected);
        return holder.getConvertView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, view, R.layout.item_photo_select, null, cursor.getPosition());
        final ImageView photo = (ImageView) holder.getView(R.id.photo);
        final ImageView selected = (ImageView) holder.getView(R.id.selected);
        // The file path is read from the DATA column of the current cursor row.
        final String fileName = getData(cursor);
        // The path is wrapped as a file-scheme URI for the image loader and decoded at mImageSize.
        ImageLoaderUtil.displayImage(ImageDownloader.Scheme.FILE.wrap(fileName), photo, mDisplayImageOptions, mImageSize);
        // The overlay follows mSelectList, not the view's own state, so a recycled cell shows the
        // right mark.
        if (mSelectList.contains(fileName)) {
            selected.setVisibility(View.VISIBLE);
        } else {
            selected.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, capturing this row's path and views, so a recycled
        // cell acts on the photo it now shows.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In single mode, once a path is selected, taps on cells whose path is not in
                // mSelectList are ignored. Only the selected cell can be tapped to clear it.
                if (mSinglePhoto) {
                    //单选模式检测选中列表
                    if (!mSelectList.isEmpty() && !mSelectList.contains(fileName)) {
                        return;
                    }
                }
                // Flips the view's selected flag.
                photo.setSelected(!photo.isSelected());
                // Example in single mode: tapping A gives [A]; tapping B is then ignored; tapping
                // A again gives [], after which B can be picked.
                if (mSelectList.contains(fileName)) {
                    mSelectList.remove(fileName);
                    selected.setVisibility(View.GONE);
                } else {
                    mSelectList.add(fileName);
                    selected.setVisibility(View.VISIBLE);
                }
                // The select button shows only when something is picked and auto-accept is off.
                if (!mSelectList.isEmpty() && !mAutoAccept) {
                    mSelectBtn.setVisibility(View.VISIBLE);
                } else {
                    mSelectBtn.setVisibility(View.GONE);
                }
                // The tap is forwarded after the list and overlay are updated, so the listener
                // sees the new selection.
                mPhotoItemClick.onClick(view);
            }
        });
    }

    private String getData(Cursor cursor) {
        // The cursor must include the DATA column; otherwise the index is -1 and getString fails.
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(index); //获取图片路径
    }

    public void setOnTakePhotoClickListener(View.OnClickListener listener) {
        this.mTakePhotoClick = listener;
    }

    public void setOnPhotoItemClickListener(View.OnClickListener listener) {
        this.mPhotoItemClick = listener;
    }
}
