/*
 * Full-screen image viewer. onCreate reads the url and thumbnail extras, turns local paths into
 * file uris, and loads the image through the shared image loader. The loader's listener shows a
 * progress bar while loading and hides it when loading ends. If loading fails, the thumbnail is
 * shown instead when there is one; with no url at all, the thumbnail is loaded at once and no
 * progress is shown. A tap on the image or the root closes the activity.
 */
package mobi.obreto.gsp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.IntentConstant;

/**
 * Shows one picture full screen: "url" (remote url or local path), with "thumbUrl" shown when the
 * picture cannot be loaded. "imageType" tells a normal picture (0) from a gif (1), whose first
 * frame is shown. A tap closes the screen.
 */
public class ScreenShotsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ImageView mImageView;
    private ProgressBar mProgressBar;
    /**
     * The same loader options serve the main load and the thumbnail fallback.
     */
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shots);
        mImageView = (ImageView) findViewById(R.id.image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // Both the root and the image get the listener, so a tap on either closes the screen.
        findViewById(R.id.root).setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mOptions = ImageLoaderUtil.getDefaultDisplayImageOptions();

        final String url = toUri(getIntent().getStringExtra(IntentConstant.URL));
        final String thumbUrl = toUri(getIntent().getStringExtra("thumbUrl"));
        if (TextUtils.isEmpty(url)) {
            ImageLoaderUtil.displayImage(thumbUrl, mImageView, mOptions);
            return;
        }
        ImageLoaderUtil.getImageLoader().displayImage(url, mImageView, mOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mProgressBar.setVisibility(View.GONE);
                // With no thumbnail, nothing more is loaded after a failure.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    ImageLoaderUtil.displayImage(thumbUrl, mImageView, mOptions);
                }
            }
        });
    }

    /**
     * A local path becomes a file uri; urls are kept.
     */
    private static String toUri(String path) {
        // Only strings starting with '/' count as local paths; null, empty and scheme-qualified
        // urls come back unchanged.
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            return ImageDownloader.Scheme.FILE.wrap(path);
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen; the view is not checked.
        finish();
    }
}
