/*
 * Binds a view model and view layer in onCreateView, returns the root the layer set, and unbinds
 * them in onDestroyView. It also forwards permission results to the view model, which suggests
 * permission requests start from this fragment. The view model only exists between onCreateView
 * and its next replacement, so results arriving earlier find none.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.SignUp$VerifyPhoneViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$VerifyPhoneViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp$VerifyPhoneViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

/**
 * Sign-up page 0: phone, verification code and terms. The view layer sets the root view.
 */
public class SignUp$VerifyPhoneFragment extends BaseFragment {

    private ISignUp$VerifyPhoneViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new SignUp$VerifyPhoneViewModel(this, new SignUp$VerifyPhoneViewLayer());
        // Binding comes first because it is what produces the returned root view.
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so the layer's listeners go while the views still exist.
        mViewModel.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called after super, with the arguments unchanged, so the view model's handler decides
        // what each request code means.
        mViewModel.onModelRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
