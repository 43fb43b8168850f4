package com.dallenor.core.component.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.vallavan.support.component.app.TmAppCompatActivity;
import com.vallavan.support.component.handler.TmLifecycleHandler;

/**
 * Base activity: a main-looper handler that drops its messages once the activity is destroyed, as
 * in BaseFragment.
 */
public abstract class BaseAppCompatActivity extends TmAppCompatActivity {

    private TmLifecycleHandler mHandler = createHandler();

    public Handler getHandler() {
        return mHandler;
    }

    public DisplayMetrics getScreen() {
        return getResources().getDisplayMetrics();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super so the handler hears OnCreate and every later status.
        getLifecycleObservable().addObserver(mHandler);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first, so none reach handleMessage after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private TmLifecycleHandler createHandler() {
        return new TmLifecycleHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseAppCompatActivity.this.handleMessage(msg);
            }
        };
    }

    /**
     * Override to receive messages sent to getHandler(); they run on the main thread. By default
     * messages are ignored.
     */
    protected void handleMessage(Message msg) {

    }
}
