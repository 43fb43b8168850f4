/*
 * Hosts the second sign-up screen through a SignUp2ViewModel that is paired with its view layer.
 * The mode flag is set first, then the model is bound and loads the country code. It is unbound in
 * onDestroy. Picker results and permission results are passed on to the model.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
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
        // When the "SignUp" extra is missing the flag defaults to true. It is set before bind() is
        // called.
        mViewModel.setSignUp(getIntent().getBooleanExtra("SignUp",true));
        mViewModel.bind();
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
        // 71: country code picker (selectCountry)
        if (requestCode == 71 && RESULT_OK == resultCode) {
            // Only an OK picker result is handled here. Any other activity result is ignored by
            // this screen.
            mViewModel.countryCode().set(data.getStringExtra("area"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The view model gets every permission result, whatever its request code.
        mViewModel.onModelRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
