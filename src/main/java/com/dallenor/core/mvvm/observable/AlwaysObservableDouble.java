/*
 * Holds one double for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableDouble extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private double mValue;

    public AlwaysObservableDouble(double value) {
    	mValue = value;
    }
    
    /**
     * Leaves mValue at 0.0.
     */
    public AlwaysObservableDouble() {
	}

    public double get() {
        return mValue;
    }

    public void set(double value) {
    	mValue = value;
        notifyChange();
    }
}
