/*
 * Specifies a sign-in view model. The view pushes user name, password, terms checkbox and country
 * code in through setters, then calls signIn with a flag marking automatic sign-in. It also starts
 * sign-up, password-recovery and Facebook authentication, takes Activity results back in, and
 * reports country-code and progress-dialog changes through callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISignInViewModel extends IBindViewModel {

    void startSignUp();

    void startForgotPasswordActivity();

    void initFaceBookAuthSDK();

    void startFaceBookAuth();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signIn(boolean isAuto);

    void signUp();

    void getCountryCode();

    void addCountryCodeObservableChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void ShowUserTerms();

    void setUserName(String userName);

    void setPassWord(String passWord);

    void setIsCheckTerm(boolean isCheckTerm);

    void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback observableChangedCallback);

    void selectCountry();

    void setCountryCode(String countryCode);
}
