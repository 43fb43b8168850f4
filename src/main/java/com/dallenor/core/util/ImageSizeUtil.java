package com.dallenor.core.util;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Target sizes asked of the image loader, so it decodes small bitmaps for small views.
 */
public final class ImageSizeUtil {

    private static final ImageSize IMAGE_SIZE_64 = new ImageSize(64, 64);
    private static final ImageSize IMAGE_SIZE_160_320 = new ImageSize(160, 320);

    private ImageSizeUtil() {
    }

    /**
     * Avatars and thumbnails.
     */
    public static ImageSize getImageSize64() {
        return IMAGE_SIZE_64;
    }

    /**
     * Photo-wall pictures whose size is not known.
     */
    public static ImageSize getImageSize160_320() {
        return IMAGE_SIZE_160_320;
    }
}
