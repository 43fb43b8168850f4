/*
 * On every view creation, pairs a fresh view model with its view layer, binds them and returns the
 * root view that binding produced. The pair is released in onDestroyView. The fragment passes
 * nothing else to the view model; the page's input and checks live there.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.SignUp$SetUserNamePassWordViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$SetUserNamePassWordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp$SetUserNamePassWordViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

/**
 * Sign-up page 1: user name and password of the new account.
 */
public class SignUp$SetUserNamePassWordFragment extends BaseFragment {

    private ISignUp$SetUserNamePassWordViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new SignUp$SetUserNamePassWordViewModel(this, new SignUp$SetUserNamePassWordViewLayer());
        // Must come before getRootView, which returns the view set up while binding.
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Detaches the layer before super tears the view down.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
