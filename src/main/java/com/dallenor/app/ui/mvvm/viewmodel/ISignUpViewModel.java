/*
 * Exposes the current page index as an ObservableInt and accepts a country code.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableInt;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISignUpViewModel extends IBindViewModel {

    ObservableInt currentPage();

    void setCountryCode(String countryCode);
}
