/*
 * Builds the view model and its view layer when the view is created, binds them and returns the
 * resulting root view. The pair is unbound again in onDestroyView. The fragment reads no
 * arguments; input handling and checks belong to the view model and layer.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ForgotPassWord$VerifyPhoneViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$VerifyPhoneViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPassword$VerifyPhoneViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

/**
 * Password reset page 0: phone, verification code and the new password.
 */
public class ForgotPassWord$VerifyPhoneFragment extends BaseFragment {

    private IForgotPassword$VerifyPhoneViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ForgotPassword$VerifyPhoneViewModel(this, new ForgotPassWord$VerifyPhoneViewLayer());
        // The root view returned below only exists after this bind.
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the layer is detached before the fragment drops its view.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
