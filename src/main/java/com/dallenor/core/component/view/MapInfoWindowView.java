package com.dallenor.core.component.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import mobi.obreto.gsp.R;

/**
 * The info window of a photo place on the map: the poster's avatar and name and the photo's
 * description. One view serves every marker, so it is reset before each use.
 */
public class MapInfoWindowView {

    private final View mView;
    private final ImageView mAvatar;
    private final TextView mNick;
    private final TextView mDescription;
    private final DisplayImageOptions mOptions;

    public MapInfoWindowView(Context context) {
        mView = TypeFaceLayoutInflater.from(context).inflate(R.layout.view_info_window, null);
        mAvatar = (ImageView) mView.findViewById(R.id.avatar);
        mNick = (TextView) mView.findViewById(R.id.nick);
        mDescription = (TextView) mView.findViewById(R.id.description);
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    public void reset() {
        mAvatar.setImageResource(R.drawable.default_avatar);
        mNick.setText("");
        mDescription.setText("");
    }

    public void setDescription(String description) {
        mDescription.setText(description);
    }

    public void setNick(String nick) {
        mNick.setText(nick);
    }

    /**
     * The map draws the window once, so the image shows when the loader has it in memory.
     */
    public void setAvatar(String url) {
        ImageLoaderUtil.displayImage(url, mAvatar, mOptions, R.drawable.default_avatar);
    }

    public View getView() {
        return mView;
    }
}
