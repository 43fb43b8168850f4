package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.ForgotPassWordViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPasswordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPasswordViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Paged password reset: verify the phone by code and set a new password. This activity drives the
 * host view model and passes the country pick (request 61) to it.
 */
public class ForgotPasswordActivity extends BaseAppCompatActivity {

    private IForgotPasswordViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ForgotPasswordViewModel(this, new ForgotPassWordViewLayer());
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
        // 61: country code picker, started by the verify-phone page
        if (requestCode == 61 && RESULT_OK == resultCode) {
            mViewModel.setCountryCode(data.getStringExtra("area"));
        }
    }
}
