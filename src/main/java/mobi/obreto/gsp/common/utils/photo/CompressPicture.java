package mobi.obreto.gsp.common.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.obreto.base.common.logger.Logger;

/**
 * Writes a JPEG copy of a picture scaled down to fit given bounds, e.g. 768x1280 for an image to
 * send and 240x320 for its thumbnail. The bounds are turned to the picture's orientation, so a
 * landscape photo fits 1280x768. Smaller pictures keep their size.
 */
public class CompressPicture {

    private static final int JPEG_QUALITY = 80;

    private static CompressPicture sInstance;

    private CompressPicture() {
    }

    public static synchronized CompressPicture instance() {
        if (sInstance == null) {
            sInstance = new CompressPicture();
        }
        return sInstance;
    }

    /**
     * Compresses the picture file at srcPath into destPath. Nothing is written when srcPath is not
     * a picture.
     */
    public void compressWithBounds(String destPath, String srcPath, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Logger.w("CompressPicture: not a picture " + srcPath);
            return;
        }
        float scale = scale(options.outWidth, options.outHeight, maxWidth, maxHeight);
        // Decoding at a power-of-two sample size first keeps big photos out of memory.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= options.outWidth * scale
                && options.outHeight / (sampleSize * 2) >= options.outHeight * scale) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            Logger.w("CompressPicture: can't decode " + srcPath);
            return;
        }
        compressWithBounds(destPath, bitmap, maxWidth, maxHeight);
        bitmap.recycle();
    }

    /**
     * Compresses the bitmap into destPath. The bitmap is left as it is (not recycled).
     */
    public void compressWithBounds(String destPath, Bitmap bitmap, float maxWidth, float maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = scale(width, height, maxWidth, maxHeight);
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.e(e);
        } finally {
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
    }

    /**
     * Factor (at most 1) that makes width x height fit the bounds, turned to the same orientation.
     */
    private static float scale(int width, int height, float maxWidth, float maxHeight) {
        if ((width > height) != (maxWidth > maxHeight)) {
            float t = maxWidth;
            maxWidth = maxHeight;
            maxHeight = t;
        }
        return Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
    }
}
