/*
 * Hosts the sign-in screen. The work is delegated to a view model that is paired with a
 * SignInViewLayer, bound, then asked to set up its auth SDK and country code, and unbound in
 * onDestroy. Activity results from the country picker update the code. Every other result is
 * handed to the view model.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SignInViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISignInViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignInViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

public class SignInActivity extends BaseAppCompatActivity {

    private ISignInViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SignInViewModel(this, new SignInViewLayer());
        mViewModel.bind();
        mViewModel.initFaceBookAuthSDK();
        mViewModel.getCountryCode();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 71: country code picker request
        if (requestCode == 71) {
            // A picker result that is not OK leaves the country code as it is.
            if (RESULT_OK == resultCode) {
                String countryCode = data.getStringExtra("area");
                mViewModel.setCountryCode(countryCode);
            }
        } else
            mViewModel.onActivityResult(requestCode, resultCode, data);
    }


}
