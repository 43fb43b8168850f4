package com.dallenor.core.mvvm.event.edittext;

import android.widget.EditText;

import com.dallenor.core.mvvm.event.IEvent;

/**
 * Static factory only. Each method returns the text watcher already added; unbind removes it.
 */
public final class EditTextEventAdapter {

    private EditTextEventAdapter() {
    }

    /**
     * The callback gets the new text on every change.
     */
    public static IEvent onTextChanged(EditText editText, OnTextChangedCallBack callBack) {
        IEvent event = new OnTextChangedEvent(editText, callBack);
        event.bind();
        return event;
    }

    /**
     * The callback gets the text once a change is complete.
     */
    public static IEvent onAfterTextChanged(EditText editText, OnTextChangedCallBack callBack) {
        IEvent event = new OnAfterTextChangedEvent(editText, callBack);
        event.bind();
        return event;
    }
}
