/*
 * Guards each LogicCallBack method so it is dropped once the observed lifecycle has reported
 * OnDestroy, and otherwise forwards it to an overridable onProxy hook that does nothing by
 * default. The lifecycle status arrives through onLifecycleChanged and is held in an atomic
 * reference, so a callback on any thread reads the latest value. The DB, net, error and progress
 * callbacks also throw unless they run on the main thread, while success and cancel skip that
 * check. With the no-argument constructor nothing is registered as an observer, so callbacks pass
 * through unless onLifecycleChanged is called directly.
 */
package com.dallenor.core.logic.callback;

import android.os.Looper;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;
import com.vallavan.support.component.lifecycle.TmLifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public class ProxyLogicCallBack<T> implements LogicCallBack<T>,TmLifecycleObserver {

    /**
     * Stays null until the first lifecycle event, and isDestroy treats null as not destroyed.
     */
    private AtomicReference<TmLifecycleObservable.Status> mStatusRef;

    public ProxyLogicCallBack(TmLifecycleObservable tmLifecycleObservable)
    {
        mStatusRef = new AtomicReference<>();
        tmLifecycleObservable.addObserver(this);
    }

    public ProxyLogicCallBack()
    {
        mStatusRef = new AtomicReference<>();
    }

    @Override
    public void onLifecycleChanged(TmLifecycleObservable.Status status) {
        mStatusRef.set(status);
    }

    private boolean isDestroy()
    {
        return TmLifecycleObservable.Status.OnDestroy.equals(mStatusRef.get());
    }

    private void checkAndroidThread()
    {
        // Compares the calling thread with the main looper's thread, so a call from any worker
        // thread fails with IllegalArgumentException.
        if(!Looper.getMainLooper().getThread().equals(Thread.currentThread()))
        {
            throw new IllegalArgumentException("Not run in AndroidThread");
        }
    }

    /**
     * Each callback is final, so subclasses override the onProxy hooks and cannot bypass the
     * destroyed check.
     */
    @Override
    final public void onDBSuccess(T data) {

        if(isDestroy())
        {
            return;
        }

        checkAndroidThread();
        onProxyDBSuccess(data);
    }

    @Override
    final public void onNetSuccess(T data) {
        if(isDestroy())
        {
            return;
        }
        checkAndroidThread();
        onProxyNetSuccess(data);
    }

    @Override
    final public void onSuccess(T data) {

        if(isDestroy())
        {
            return;
        }

        onProxySuccess(data);
    }

    @Override
    final public void onError(Object data) {
        if(isDestroy())
        {
            return;
        }
        checkAndroidThread();
        onProxyError(data);
    }

    @Override
    final public void onCancel(Object data) {
        if(isDestroy())
        {
            return;
        }
        onProxyCancel(data);
    }

    @Override
    final public void onProgress(float progress,T data) {
        if(isDestroy())
        {
            return;
        }
        checkAndroidThread();
        onProxyProgress(progress,data);
    }

    protected void onProxyDBSuccess(T data)
    {

    }

    protected void onProxyNetSuccess(T data)
    {

    }

    protected void onProxySuccess(T data)
    {

    }

    protected void onProxyError(Object data)
    {

    }

    protected void onProxyCancel(Object data)
    {

    }

    protected void onProxyProgress(float progress,T data)
    {

    }

}
