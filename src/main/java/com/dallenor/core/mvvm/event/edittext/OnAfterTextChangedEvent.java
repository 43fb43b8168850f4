/*
 * Passes an EditText's whole text to a callback after each edit, as a TextWatcher added on bind
 * and removed on unbind.
 */
package com.dallenor.core.mvvm.event.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallenor.core.mvvm.event.IEvent;

public class OnAfterTextChangedEvent  implements IEvent, TextWatcher {

    private EditText mView;
    private OnTextChangedCallBack mCallBack;
    public OnAfterTextChangedEvent(EditText editText, OnTextChangedCallBack callBack){
        mCallBack = callBack;
        mView = editText;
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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Sends the entire current text, not the changed range; typing "b" after "a" passes "ab".
        // The other two watcher hooks do nothing.
        mCallBack.onTextChanged(editable.toString());
    }
}
