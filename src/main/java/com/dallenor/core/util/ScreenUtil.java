/*
 * Returns the display metrics, such as size and density, of the given context's resources.
 */
package com.dallenor.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static DisplayMetrics getScreen(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
