package com.vallavan.support.multidex;

import android.content.Context;

/**
 * Called on the main thread once the install and the initialize callbacks have finished.
 */
public interface InstallCompleteCallback {
    void onCompleted(Context context);
}
