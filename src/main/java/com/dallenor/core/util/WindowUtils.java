/*
 * Adjusts the status bar by API level. On 23 and up it sets system UI flags on the decor view, on
 * 21 and 22 it sets the bar colour, and below 21 it does nothing.
 */
package com.dallenor.core.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowUtils {
    public static void setLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 21) {
            // Light-status-bar icons need API 23, so here the bar is only made transparent, since
            // colour 0 is transparent.
            window.setStatusBarColor(0);
        }
    }

    public static void setDarkStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = window.getDecorView();
            // setSystemUiVisibility replaces all the flags, so leaving out the light flag clears
            // it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(0);
        }
    }
    public static void setStatusBarColor(Window window,int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(color);
        }
    }
}
