/*
 * Holds one float for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableFloat extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private float mValue;

    public AlwaysObservableFloat(float value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0.0f.
     */
    public AlwaysObservableFloat() {
	}

    public float get() {
        return mValue;
    }

    public void set(float value) {
    	mValue = value;
        notifyChange();
    }
}
