/*
 * A Handler that silently drops every message while its last known lifecycle status is OnDestroy.
 * The status arrives through onLifecycleChanged, either from the observable passed to one
 * constructor or from any other caller. dispatchMessage checks that status before handing the
 * message to normal Handler dispatch. If a later status replaces OnDestroy, dispatch resumes.
 */
package com.vallavan.support.component.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;
import com.vallavan.support.component.lifecycle.TmLifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public class TmLifecycleHandler extends Handler implements TmLifecycleObserver {

    /**
     * This holds the last status received. It is null until the first notice, which counts as not
     * destroyed.
     */
    private AtomicReference<TmLifecycleObservable.Status> mStatusRef;

    public TmLifecycleHandler() {
        init();
    }

    public TmLifecycleHandler(TmLifecycleObservable lifecycleObservable) {
        init();
        // addObserver immediately pushes the observable's current status. A handler registered
        // after OnDestroy therefore starts out dropping messages, and one registered before any
        // event receives null.
        lifecycleObservable.addObserver(this);
    }

    public TmLifecycleHandler(Callback callback) {
        super(callback);
        init();
    }

    public TmLifecycleHandler(Looper looper) {
        super(looper);
        init();
    }

    public TmLifecycleHandler(Looper looper, Callback callback) {
        super(looper, callback);
        init();
    }

    private void init() {
        mStatusRef = new AtomicReference<>();
    }

    private boolean isDestroy() {
        return TmLifecycleObservable.Status.OnDestroy.equals(mStatusRef.get());
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The message is discarded rather than requeued, so the Handler callback and handleMessage
        // never see it.
        if (isDestroy()) {
            return;
        }
        super.dispatchMessage(msg);
    }

    @Override
    public void onLifecycleChanged(TmLifecycleObservable.Status status) {
        mStatusRef.set(status);
    }
}
