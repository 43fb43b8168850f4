/*
 * Serves as a reflective proxy handler around one target object. Each proxied call first asks
 * before whether to proceed, then runs the same method on the wrapped target, then calls after
 * unless the target threw. Subclasses supply before and after, and both the context and the target
 * are fixed at construction.
 */
package com.dallenor.core.logic.base;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描 述：Logic代理切面基类
 */
public abstract class BaseLogicHook implements InvocationHandler {
    private Context mContext;
    private Object mObject;

    public Context getContext() {

        return mContext;
    }

    public Object getObject() {
        return mObject;
    }

    public BaseLogicHook(Context context, Object object) {
        this.mContext = context;
        this.mObject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        // When before returns false, the target is skipped and null is returned to the proxy
        // caller.
        if (before(proxy, method, args)) {
            try {
                result = method.invoke(getObject(), args);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception instead of the reflection wrapper, so
                // callers see the original throwable; after is not reached on this path.
                throw e.getCause();
            }
        }

        after(proxy, method, args);

        return result;
    }

    /**
     * 是否继续方法的执行
     */
    protected abstract boolean before(Object proxy, Method method, Object[] args) throws Throwable;

    protected abstract void after(Object proxy, Method method, Object[] args) throws Throwable;
}
