package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SignUpViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUpViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Paged sign-up: verify the phone, then set user name and password. The pages are fragments; this
 * activity drives the host view model and passes the country pick (request 71) to it.
 */
public class SignUpActivity extends BaseAppCompatActivity {

    private ISignUpViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SignUpViewModel(this, new SignUpViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 71: country code picker, started by the verify-phone page
        if (requestCode == 71 && RESULT_OK == resultCode) {
            mViewModel.setCountryCode(data.getStringExtra("area"));
        }
    }
}
