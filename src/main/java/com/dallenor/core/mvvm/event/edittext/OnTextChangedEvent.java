/*
 * Passes an EditText's text during each edit to a callback, as a TextWatcher added on bind and
 * removed on unbind.
 */
package com.dallenor.core.mvvm.event.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallenor.core.mvvm.event.IEvent;

public class OnTextChangedEvent implements IEvent, TextWatcher {

    private EditText mView;
    private OnTextChangedCallBack mCallBack;

    public OnTextChangedEvent(EditText editText, OnTextChangedCallBack callBack){
        mView = editText;
        mCallBack = callBack;
    }
    @Override
    public void bind() {
        mView.addTextChangedListener(this);
    }

    @Override
    public void unbind() {
        mView.removeTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // charSequence already holds the new text, so typing "b" after "a" passes "ab"; the start
        // and count arguments are ignored.
        mCallBack.onTextChanged(charSequence.toString());
    }
}
