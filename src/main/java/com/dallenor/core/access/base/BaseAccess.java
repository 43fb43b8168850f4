/*
 * Holds the Android Context passed at construction and returns it to subclasses through
 * getContext.
 */
package com.dallenor.core.access.base;

import android.content.Context;

public abstract class BaseAccess {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public BaseAccess(Context context) {
        this.mContext = context;
    }


}
