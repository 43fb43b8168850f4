/*
 * Holds one boolean that data binding can observe: set stores the value and calls notifyChange on
 * every call, even when the value is unchanged.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableBoolean extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    private boolean mValue;

    public AlwaysObservableBoolean(boolean value) {
        mValue = value;
    }

    /**
     * Leaves mValue at false.
     */
    public AlwaysObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        mValue = value;
        notifyChange();
    }

}
