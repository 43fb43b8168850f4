package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SignUp2ViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel2;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp2ViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

public class SignUp2Activity extends BaseAppCompatActivity {

    private ISignUpViewModel2 mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SignUp2ViewModel(this, new SignUp2ViewLayer());
        // The mode is set before bind(). A launch without the "SignUp" extra counts as sign-up
        // (true).
        mViewModel.setSignUp(getIntent().getBooleanExtra("SignUp",true));
        mViewModel.bind();
        mViewModel.getCountryCode();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

}
