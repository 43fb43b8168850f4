package com.vallavan.support.multidex;

import android.content.Context;

/**
 * Called once the secondary dex files are installed, before the complete-callbacks. The
 * application does its start-up work here.
 */
public interface InitializeCallback {
    void initialize(Context context);
}
