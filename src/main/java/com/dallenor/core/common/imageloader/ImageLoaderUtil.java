package com.dallenor.core.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dallenor.core.component.application.BaseApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 图片加载工具类 over Universal Image Loader. The options that take a Handler display through it:
 * given a TmLifecycleHandler, a picture that arrives after its screen was destroyed is dropped.
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * Done by the splash screen; later calls keep the first configuration.
     */
    public static synchronized void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * A screen the system restores after the process was killed starts without the splash
     * screen, so the loader is set up here on first use.
     */
    public static ImageLoader getImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            init(BaseApplication.getInstance());
        }
        return ImageLoader.getInstance();
    }

    /**
     * Cached in memory and on disk, no placeholder.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        return newBuilder().build();
    }

    /**
     * The drawable shows while loading, for an empty uri and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultImage) {
        return newBuilder(defaultImage).build();
    }

    public static DisplayImageOptions getDisplayImageOptions(Handler handler, int defaultImage) {
        return newBuilder(defaultImage).handler(handler).build();
    }

    /**
     * delayInMillis: wait before loading, so a fast-scrolled grid does not start every picture.
     */
    public static DisplayImageOptions getDisplayImageOptions(Handler handler, int defaultImage,
                                                             int delayInMillis) {
        return newBuilder(defaultImage).handler(handler).delayBeforeLoading(delayInMillis).build();
    }

    public static DisplayImageOptions getDefaultImageOptions(Handler handler, int defaultImage) {
        return getDisplayImageOptions(handler, defaultImage);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        getImageLoader().displayImage(uri, imageView, options);
    }

    /**
     * An empty uri shows defaultImage at once, without asking the loader.
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    int defaultImage) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        getImageLoader().displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageSize targetSize) {
        getImageLoader().displayImage(uri, new ImageViewAware(imageView), options, targetSize, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageSize targetSize, int defaultImage) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        getImageLoader().displayImage(uri, new ImageViewAware(imageView), options, targetSize, null, null);
    }

    private static DisplayImageOptions.Builder newBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static DisplayImageOptions.Builder newBuilder(int defaultImage) {
        return newBuilder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage);
    }
}
