/*
 * Shows each url in the list as a picture. getView gets a row through the ViewHolder helper and
 * hands the url and the row's image view to the image loader, with a placeholder drawable. A null
 * list counts as empty.
 */
package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.util.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import mobi.obreto.gsp.R;

/**
 * Thumbnails of a user's latest photos, as urls, on the contact details screen.
 */
public class UserTrendSummeryAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final List<String> mList;
    private final DisplayImageOptions mOptions;

    public UserTrendSummeryAdapter(Context context, List<String> list) {
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mList = list;
        // The options are built with the shape placeholder, and the same drawable is passed again
        // on each display call.
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image_shape);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getItem in that case.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, convertView, R.layout.item_user_trend_summery, null, position);
        // Every bind loads the url again, so a recycled row shows the new picture rather than the
        // one it had before.
        ImageLoaderUtil.displayImage(getItem(position), (ImageView) holder.getView(R.id.pic), mOptions, R.drawable.default_image_shape);
        return holder.getConvertView();
    }
}
