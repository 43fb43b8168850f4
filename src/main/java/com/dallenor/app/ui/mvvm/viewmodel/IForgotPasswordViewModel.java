/*
 * Declares an ObservableInt accessor and a country-code setter on top of the shared bind view
 * model contract.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableInt;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IForgotPasswordViewModel extends IBindViewModel {
    ObservableInt currentPage();
    void setCountryCode(String countryCode);
}
