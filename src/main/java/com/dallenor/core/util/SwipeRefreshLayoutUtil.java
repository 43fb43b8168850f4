package com.dallenor.core.util;

import android.support.v4.widget.SwipeRefreshLayout;

public final class SwipeRefreshLayoutUtil {

    private SwipeRefreshLayoutUtil() {
    }

    /**
     * The colours the refresh spinner cycles through on every list of the app.
     */
    public static void setDefaultColorSchemeResources(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }
}
