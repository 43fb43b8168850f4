/*
 * Holds one byte for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableByte extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private byte mValue;

    public AlwaysObservableByte(byte value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0.
     */
    public AlwaysObservableByte() {
	}

    public byte get() {
        return mValue;
    }

    public void set(byte value) {
    	mValue = value;
        notifyChange();
    }
}
