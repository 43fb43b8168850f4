package com.dallenor.core.mvvm.observable.binding;

import android.databinding.Observable;
import android.databinding.ObservableList;

/**
 * Adds a callback to an observable and returns the handle that removes it. Adding does not call
 * the callback: it hears only the changes that come after.
 */
public final class ObservableBindingUtil {

    private ObservableBindingUtil() {
    }

    public static ObservableBinding bind(final Observable observable,
                                         final Observable.OnPropertyChangedCallback callback) {
        observable.addOnPropertyChangedCallback(callback);
        return new ObservableBinding() {
            @Override
            public void unbind() {
                observable.removeOnPropertyChangedCallback(callback);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static ObservableBinding bind(final ObservableList observableList,
                                         final ObservableList.OnListChangedCallback callback) {
        observableList.addOnListChangedCallback(callback);
        return new ObservableBinding() {
            @Override
            public void unbind() {
                observableList.removeOnListChangedCallback(callback);
            }
        };
    }
}
