/*
 * Holds one value of type T for data binding: set stores it and calls notifyChange on every call,
 * including for an equal or identical value.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableField<T> extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    private T mValue;

    public AlwaysObservableField(T value) {
        mValue = value;
    }

    /**
     * Leaves mValue null.
     */
    public AlwaysObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
        notifyChange();
    }
}
