/*
 * Puts the two sign-up fragments in a view pager inside the sign-up activity and follows the view
 * model's page number. onAttach sets the content view, fills the pager, then registers a callback
 * on currentPage. The callback is removed in onDetach before the binding is released. Page changes
 * go only from the view model to the pager, not back.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dallenor.app.ui.adapter.SimpleFragmentPagerAdapter;
import com.dallenor.app.ui.fragment.SignUp$SetUserNamePassWordFragment;
import com.dallenor.app.ui.fragment.SignUp$VerifyPhoneFragment;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUpViewModel;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySignUpBinding;

/**
 * Hosts the sign-up steps in a view pager: verify phone at index 0, user name and password at
 * index 1. The view model's currentPage (bus "PAGE") decides which page shows.
 */
public class SignUpViewLayer extends ViewLayer<SignUpViewModel> {

    private ISignUpViewModel mViewModel;
    private AppCompatActivity mActivity;
    private ActivitySignUpBinding mBinding;
    /**
     * Held in a field so the same callback instance can be removed in onDetach.
     */
    private CurrentPageCallBack mCurrentPageCallBack;

    @Override
    protected void onAttach(SignUpViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_sign_up);
        mActivity.setSupportActionBar(mBinding.toolbar);
        initView();
        mCurrentPageCallBack = new CurrentPageCallBack();
        // Registered after initView so the pager already has its adapter when the first change
        // arrives.
        mViewModel.currentPage().addOnPropertyChangedCallback(mCurrentPageCallBack);
    }

    private void initView() {
        // List order is page order: index 0 is phone verification, index 1 is user name and
        // password.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new SignUp$VerifyPhoneFragment());
        fragmentList.add(new SignUp$SetUserNamePassWordFragment());
        mBinding.viewPager.setAdapter(new SimpleFragmentPagerAdapter(mActivity.getSupportFragmentManager(), fragmentList));
        // The pager always starts on page 0, whatever currentPage holds at this point.
        mBinding.viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDetach() {
        // Removed before unbinding so a later page change cannot reach a released binding.
        mViewModel.currentPage().removeOnPropertyChangedCallback(mCurrentPageCallBack);
        mBinding.unbind();
    }

    private class CurrentPageCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The sender is the ObservableInt from currentPage; its value is used directly as the
            // pager index, so 1 moves to the user-name page.
            mBinding.viewPager.setCurrentItem(((ObservableInt) sender).get());
        }
    }
}
