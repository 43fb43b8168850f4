/*
 * Creates the view model with its view layer each time the view is created and binds it. It
 * returns the root view that exists once binding is done, and unbinds in onDestroyView. No
 * arguments are read, and the fragment keeps no state apart from the view model.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ForgotPassWord$SetPassWordViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$SetPassWordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPassword$SetPassWordViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

/**
 * Password reset page 1: the new password.
 */
public class ForgotPassWord$SetPassWordFragment extends BaseFragment {

    private IForgotPassword$SetPassWordViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ForgotPassword$SetPassWordViewModel(this, new ForgotPassWord$SetPassWordViewLayer());
        // Bind must run before getRootView because the root comes from the view layer.
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super lets the layer release its bindings while the view still exists.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
