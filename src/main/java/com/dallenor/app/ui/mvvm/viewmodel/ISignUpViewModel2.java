/*
 * Declares a phone-based sign-up and password view model. setSignUp and getSignUp hold a boolean
 * flag, and the view supplies phone, verification code, password and terms acceptance through
 * setters. Actions such as checkVerifyCode, signUp and updatePassWord take no arguments and work
 * from that stored state. An integer countdown arrives as an rx.Observable<Integer>.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISignUpViewModel2 extends IBindViewModel {

    void getCountryCode();

    void selectCountry();

    void setIsCheckTerm(boolean isCheckTerm);

    void setPhone(String phone);

    void checkPhoneIsRegistered();

    void signUp();

    rx.Observable<Integer> requestVerifyCodeCountdown();

    void getVerifyCode();

    void checkVerifyCode();

    void ShowUserTerms();

    void startSupportEmail();

    void startLogin();

    void setVerifyCode(String verifyCode);

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback observableChangedCallback);

    ObservableField<String> countryCode();

    void setSignUp(boolean isSignUp);

    boolean getSignUp();

    void setPassWord(String passWord);

    void updatePassWord();

    void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
