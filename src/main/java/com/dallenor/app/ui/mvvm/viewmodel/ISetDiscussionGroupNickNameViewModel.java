/*
 * Exposes a nickname as an ObservableField<String> plus a progress flag.
 * setDiscussionGroupNickName takes no argument, so it relies on state held by the implementation.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISetDiscussionGroupNickNameViewModel extends IBindViewModel {
    void setDiscussionGroupNickName();

    ObservableField<String> nickName();

    ObservableBoolean progressDialogStatus();
}
