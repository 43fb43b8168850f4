/*
 * Holds one int for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableInt extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private int mValue;

    public AlwaysObservableInt(int value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0.
     */
    public AlwaysObservableInt() {
	}

    public int get() {
        return mValue;
    }

    public void set(int value) {
    	mValue = value;
        notifyChange();
    }
}
