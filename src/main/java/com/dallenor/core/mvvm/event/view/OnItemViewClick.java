/*
 * Callback that receives the clicked view together with an item of type T.
 */
package com.dallenor.core.mvvm.event.view;

import android.view.View;

public interface OnItemViewClick<T> {

    void onClick(View view, T item);
}
