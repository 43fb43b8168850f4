package com.dallenor.core.access.base;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Base of the DAOs that work through the app's content provider.
 */
public abstract class BaseAccessDao extends BaseAccess {

    public BaseAccessDao(Context context) {
        super(context);
    }

    public ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }
}
