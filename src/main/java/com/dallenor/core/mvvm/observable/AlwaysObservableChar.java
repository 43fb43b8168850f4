/*
 * Holds one char for data binding: set stores the value, then calls notifyChange on every call,
 * including when the new value equals the old one.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableChar extends BaseObservable implements Serializable {

	static final long serialVersionUID = 1L;
	
    private char mValue;

    public AlwaysObservableChar(char value) {
    	mValue = value;
    }
    
    public AlwaysObservableChar() {
	}

    public char get() {
        return mValue;
    }

    public void set(char value) {
    	mValue = value;
        notifyChange();
    }
}
