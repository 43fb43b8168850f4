/*
 * Keeps the Android Context given at construction so subclasses can read it through getContext.
 */
package com.dallenor.core.logic.base;

import android.content.Context;

public abstract class BaseLogic {
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public BaseLogic(Context context) {
        this.mContext = context;
    }
}
