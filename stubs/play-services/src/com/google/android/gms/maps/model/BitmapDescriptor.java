/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): a marker image, either a drawable resource or a bitmap.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {
    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /** The image to draw, or null when it can't be had. */
    public Drawable toDrawable(Context context) {
        if (mBitmap != null) {
            return new BitmapDrawable(context.getResources(), mBitmap);
        }
        try {
            return ContextCompat.getDrawable(context, mResourceId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
