/*
 * Holds one short for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableShort extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private short mValue;

    public AlwaysObservableShort(short value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0.
     */
    public AlwaysObservableShort() {
	}

    public short get() {
        return mValue;
    }

    public void set(short value) {
    	mValue = value;
        notifyChange();
    }
}
