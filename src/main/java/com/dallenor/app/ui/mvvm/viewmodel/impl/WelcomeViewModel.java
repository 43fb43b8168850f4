package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;

import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.activity.SignUp2Activity;
import com.dallenor.app.ui.activity.welcome.WelcomeActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IWelcomeViewModel;
import com.dallenor.core.mvvm.ViewModel;

/**
 * Welcome pages: sign in opens the sign-in screen, sign up the sign-up screen (SignUp2Activity in
 * sign-up mode, as the sign-in screen's own sign-up link does).
 */
public class WelcomeViewModel extends ViewModel<WelcomeActivity> implements IWelcomeViewModel {

    public WelcomeViewModel(WelcomeActivity container) {
        super(container);
    }

    @Override
    protected void onAttach() {

    }

    @Override
    public void startSignInActivity() {
        Intent intent = new Intent(getContainer(), SignInActivity.class);
        getContainer().startActivity(intent);
        // Sign-in goes on to the main screen and finishes itself, so the welcome pages leave the
        // back stack here. Sign-up finishes back to them.
        getContainer().finish();
    }

    @Override
    public void startSignUpActivity() {
        Intent intent = new Intent(getContainer(), SignUp2Activity.class);
        intent.putExtra("SignUp", true);
        getContainer().startActivity(intent);
    }
}
