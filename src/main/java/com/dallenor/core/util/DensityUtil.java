package com.dallenor.core.util;

import android.content.res.Resources;

/**
 * dp/px conversion with the device's display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
