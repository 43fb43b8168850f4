/*
 * Binds a group name as an ObservableField<String> plus a progress flag. setDiscussGroupName takes
 * no argument, so any name it uses must come from implementation state such as groupName.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISetDiscussionGroupNameViewModel extends IBindViewModel {
    void setDiscussGroupName();

    ObservableField<String> groupName();

    ObservableBoolean progressDialogStatus();
}
