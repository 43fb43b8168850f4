/*
 * Holds one String for data binding: set stores the value, null included, and calls notifyChange
 * on every call, even when the text is unchanged.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableString extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    private String mValue;

    public AlwaysObservableString(String value) {
        mValue = value;
    }

    /**
     * Leaves mValue null, so get returns null until set is called.
     */
    public AlwaysObservableString() {
    }

    public String get() {
        return mValue;
    }

    public void set(String value) {
        mValue = value;
        notifyChange();
    }
}
