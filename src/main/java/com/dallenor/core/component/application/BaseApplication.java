package com.dallenor.core.component.application;

import android.content.Context;

import com.dallenor.core.common.taskscheduler.TaskScheduler;
import com.dallenor.core.component.multidex.InstallMultiDexApplication;

/**
 * First application of the chain above the multidex install. It keeps the instance for the code
 * that is not handed a Context, and starts the shared thread pool.
 */
public class BaseApplication extends InstallMultiDexApplication {

    /**
     * Set in the constructor, so it is there before attachBaseContext runs the initialize chain.
     */
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public BaseApplication() {
        sInstance = this;
    }

    /**
     * The initialize chain runs inside attachBaseContext, before the platform has recorded this
     * application, when the base context would answer null. It is this application either way.
     */
    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        return context != null ? context : this;
    }

    @Override
    public void initialize(Context context) {
        // CfgIni and Logger first, then the pool that the push socket's event loop runs on.
        super.initialize(context);
        TaskScheduler.init();
    }
}
