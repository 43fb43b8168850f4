package com.dallenor.core.mvvm.observable.binding;

/**
 * A callback registered on an observable; unbind removes it.
 */
public interface ObservableBinding {
    void unbind();
}
