/*
 * Base fragment that owns a main-thread message handler and a broadcast receiver registry, and
 * tears both down when the fragment is destroyed. The handler is built in the constructor and
 * passes each message to the overridable handleMessage. onCreate creates the receiver registry and
 * subscribes the handler to the lifecycle observable. onDestroy undoes these steps before handing
 * the fragment to the ref watcher.
 */
package com.dallenor.core.component.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.dallenor.core.common.canary.CanaryApplication;
import com.dallenor.core.component.receiver.ReceiverManager;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.vallavan.support.component.handler.TmLifecycleHandler;

public abstract class BaseFragment extends TCAgentFragment {

    /**
     * Null until onCreate runs, so getReceiverManager returns null before that.
     */
    private ReceiverManager mReceiverManager;
    private TmLifecycleHandler mHandler;
    private View mRootView;

    public BaseFragment() {
        super();
        // Created at construction, before any lifecycle callback, so getHandler() is usable as
        // soon as the fragment exists.
        mHandler = createHandler();
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setRootView(int resource) {
        this.mRootView = TypeFaceLayoutInflater.from(getContext()).inflate(resource, null);
    }

    public ReceiverManager getReceiverManager() {
        return mReceiverManager;
    }

    public DisplayMetrics getScreen() {
        return getResources().getDisplayMetrics();
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiverManager = new ReceiverManager(getContext());
        getLifecycleObservable().addObserver(mHandler);
    }

    @Override
    public void onDestroy() {
        // Clears all pending messages and callbacks first so none reaches handleMessage after
        // teardown; the receivers are then unregistered before super.onDestroy().
        getHandler().removeCallbacksAndMessages(null);
        getLifecycleObservable().removeObserver(mHandler);
        mReceiverManager.unRegisterReceivers();
        super.onDestroy();
        CanaryApplication.getRefWatcher().watch(this);
    }

    private TmLifecycleHandler createHandler() {
        return new TmLifecycleHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseFragment.this.handleMessage(msg);
            }
        };
    }

    protected void handleMessage(Message msg) {

    }

}
