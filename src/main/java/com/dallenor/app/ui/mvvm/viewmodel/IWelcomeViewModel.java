package com.dallenor.app.ui.mvvm.viewmodel;

import com.dallenor.core.mvvm.IBindViewModel;

/**
 * Actions of the welcome pages: go on to sign in or to sign up.
 */
public interface IWelcomeViewModel extends IBindViewModel {

    void startSignInActivity();

    void startSignUpActivity();
}
