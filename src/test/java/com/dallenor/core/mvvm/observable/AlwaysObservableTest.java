/*
 * Shows that AlwaysObservableInt notifies its callbacks on every set, even with an unchanged
 * value. Two set(1) calls give two notifications, and get returns 1.
 */
package com.dallenor.core.mvvm.observable;

import android.databinding.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlwaysObservableTest {

    @Test
    public void everySetNotifiesEvenWithTheSameValue() {
        AlwaysObservableInt tab = new AlwaysObservableInt(0);
        // An array lets the anonymous callback increment the count.
        final int[] calls = {0};
        tab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                calls[0]++;
            }
        });
        tab.set(1);
        tab.set(1);
        // The second set(1) repeats the value and still counts, giving 2.
        assertEquals(2, calls[0]);
        assertEquals(1, tab.get());
    }
}
