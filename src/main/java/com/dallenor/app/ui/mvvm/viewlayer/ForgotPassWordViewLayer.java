/*
 * Hosts password recovery as a two-page ViewPager in an activity, with the view model deciding
 * which page is visible. onAttach sets the activity's content to the data-bound layout and
 * installs its toolbar with an up button. initView builds the pager from the phone-verification
 * fragment and the set-password fragment, and initDataBinding subscribes to the model's
 * currentPage value. Each change of that value moves the pager, and onDetach removes the
 * subscription and unbinds the layout.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dallenor.app.ui.adapter.SimpleFragmentPagerAdapter;
import com.dallenor.app.ui.fragment.ForgotPassWord$SetPassWordFragment;
import com.dallenor.app.ui.fragment.ForgotPassWord$VerifyPhoneFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPasswordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPasswordViewModel;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityForgotPassWordBinding;

public class ForgotPassWordViewLayer extends ViewLayer<ForgotPasswordViewModel> {

    private IForgotPasswordViewModel mViewModel;
    private AppCompatActivity mActivity;
    private ActivityForgotPassWordBinding mBinding;
    private SimpleFragmentPagerAdapter mPagerAdapter;
    private CurrentPageCallBack mCurrentPageCallBack;
    private List<Fragment> mFragmentList;
    private ForgotPassWord$VerifyPhoneFragment mVerifyPhoneFragment;
    private ForgotPassWord$SetPassWordFragment mSetPassWordFragment;

    @Override
    protected void onAttach(ForgotPasswordViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity,R.layout.activity_forgot_pass_word);
        mActivity.setSupportActionBar(mBinding.toolbar);
        // getSupportActionBar() is called only after setSupportActionBar, which installs the
        // toolbar it returns.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        initDataBinding();
    }

    private void initView() {
        mVerifyPhoneFragment = new ForgotPassWord$VerifyPhoneFragment();
        mSetPassWordFragment = new ForgotPassWord$SetPassWordFragment();
        mFragmentList = new ArrayList<Fragment>();
        // Insertion order fixes the page indexes that the model's currentPage refers to: 0 is
        // phone verification, 1 is setting the password.
        mFragmentList.add(mVerifyPhoneFragment);
        mFragmentList.add(mSetPassWordFragment);
        mPagerAdapter = new SimpleFragmentPagerAdapter(mActivity.getSupportFragmentManager(),mFragmentList);
        mBinding.viewPager.setAdapter(mPagerAdapter);
        // The pager opens on the verification page whatever currentPage holds at this point, since
        // a property callback fires only on later changes, not on registration.
        mBinding.viewPager.setCurrentItem(0);
    }

    private void initDataBinding() {
        mCurrentPageCallBack = new CurrentPageCallBack();
        mViewModel.currentPage().addOnPropertyChangedCallback(mCurrentPageCallBack);
    }

    @Override
    protected void onDetach() {
        // Removing the callback stops the model from moving a pager whose binding is being
        // released.
        mViewModel.currentPage().removeOnPropertyChangedCallback(mCurrentPageCallBack);
        mBinding.unbind();
    }

    private class CurrentPageCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableInt observableInt = (ObservableInt)sender;
            // The int is used directly as the page index, so a value of 1 shows the set-password
            // fragment.
            mBinding.viewPager.setCurrentItem(observableInt.get());
        }
    }
}
