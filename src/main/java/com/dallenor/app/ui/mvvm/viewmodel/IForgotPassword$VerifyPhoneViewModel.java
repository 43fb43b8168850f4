/*
 * Declares a view model with phone and code checks, country selection, a countdown, and password
 * reset. Results reach the view through RxJava streams, a country-code ObservableField and a
 * progress callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IForgotPassword$VerifyPhoneViewModel extends IBindViewModel {
    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback);
    void setPhone(String phone);
    void getVerifyCode();
    /**
     * rx.Observable is written fully qualified because android.databinding.Observable is the
     * imported Observable in this file.
     */
    rx.Observable<Integer> requestVerifyCodeCountdown();
    rx.Observable<Boolean> verifyCodePanel();
    void checkVerifyCode(String verifyCode);
    void checkPhoneIsRegistered();
    void selectCountry();
    void getCountryCode();
    ObservableField<String> countryCode();
    rx.Observable<Boolean> checkVerifyCodeResult();
    /**
     * These two methods have the same signatures as those in IForgotPassword$SetPassWordViewModel.
     */
    void setPassWord(String password);
    void updatePassWord();
    void startSupportEmail();
}
