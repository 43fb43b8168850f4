/*
 * Declares a phone-verification step. The view sets a phone number and country, checks
 * registration and requests a code, and checkVerifyCode takes the entered code. RxJava observables
 * stream an integer countdown, verification-panel visibility and the check result, and progress
 * changes come through a data-binding callback.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISignUp$VerifyPhoneViewModel extends IBindViewModel {
    void getCountryCode();

    void selectCountry();

    void setPhone(String phone);

    void checkPhoneIsRegistered();

    void signUp(String phone);

    rx.Observable<Integer> requestVerifyCodeCountdown();

    void getVerifyCode();

    rx.Observable<Boolean> verifyCodePanel();

    void checkVerifyCode(String verifyCode);

    rx.Observable<Boolean> checkVerifyCodeResult();

    void ShowUserTerms();

    void startSupportEmail();

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback observableChangedCallback);

    ObservableField<String> countryCode();

    void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
