package com.vallavan.support.multidex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs the secondary dex files, runs the initialize callbacks, marks itself complete and then
 * runs the complete-callbacks on the main thread. Components started before the install is done
 * (Splash, PushService) check isCompleted() and register a complete-callback to wait.
 */
public class InstallMultiDexManager {

    private final Context mContext;
    private final Handler mMainHandler;
    private final List<InitializeCallback> mInitializeCallbacks = new ArrayList<>();
    private final List<InstallCompleteCallback> mCompleteCallbacks = new ArrayList<>();
    private volatile boolean mCompleted;

    public InstallMultiDexManager(Context context) {
        mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public synchronized void addInitializeCallback(InitializeCallback callback) {
        mInitializeCallbacks.add(callback);
    }

    /**
     * A callback added after the install has completed is run at once (posted to the main thread).
     */
    public void addInstallCompleteCallback(final InstallCompleteCallback callback) {
        synchronized (this) {
            if (!mCompleted) {
                mCompleteCallbacks.add(callback);
                return;
            }
        }
        postCompleted(callback);
    }

    public void installMultiDex() {
        MultiDex.install(mContext);
        List<InitializeCallback> initializeCallbacks;
        synchronized (this) {
            initializeCallbacks = new ArrayList<>(mInitializeCallbacks);
        }
        for (InitializeCallback callback : initializeCallbacks) {
            callback.initialize(mContext);
        }
        List<InstallCompleteCallback> completeCallbacks;
        synchronized (this) {
            mCompleted = true;
            completeCallbacks = new ArrayList<>(mCompleteCallbacks);
            mCompleteCallbacks.clear();
        }
        for (InstallCompleteCallback callback : completeCallbacks) {
            postCompleted(callback);
        }
    }

    private void postCompleted(final InstallCompleteCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(mContext);
            }
        });
    }
}
