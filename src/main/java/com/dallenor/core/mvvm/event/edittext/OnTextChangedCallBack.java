package com.dallenor.core.mvvm.event.edittext;

/**
 * Gets the text of an edit field as a String each time the watched change happens.
 */
public interface OnTextChangedCallBack {
    void onTextChanged(String text);
}
