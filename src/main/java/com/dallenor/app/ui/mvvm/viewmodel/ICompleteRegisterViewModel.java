/*
 * Declares a single no-argument action on top of the shared bind view model contract.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ICompleteRegisterViewModel extends IBindViewModel {
    void startCompleteYourProfile();
}
