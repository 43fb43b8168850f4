/*
 * Empty Serializable BaseObservable subclass with a fixed serialVersionUID, open for extension by
 * observable models.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservable extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    public AlwaysObservable() {
    }
}
