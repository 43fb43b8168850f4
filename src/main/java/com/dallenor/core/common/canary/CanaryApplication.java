package com.dallenor.core.common.canary;

import android.content.Context;

import com.dallenor.core.component.application.DaggerApplication;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Installs LeakCanary; fragments hand themselves to the watcher when they are destroyed.
 */
public class CanaryApplication extends DaggerApplication {

    private static RefWatcher sRefWatcher;

    public static RefWatcher getRefWatcher() {
        return sRefWatcher;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        sRefWatcher = LeakCanary.install(this);
    }
}
