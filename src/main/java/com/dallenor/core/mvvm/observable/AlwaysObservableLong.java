/*
 * Holds one long for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableLong extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private long mValue;

    public AlwaysObservableLong(long value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0L.
     */
    public AlwaysObservableLong() {
	}

    public long get() {
        return mValue;
    }

    public void set(long value) {
    	mValue = value;
        notifyChange();
    }
}
