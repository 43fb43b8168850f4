/*
 * Sets up the registration-complete activity. It makes the layout the activity's content with its
 * toolbar as the action bar, shows the stored uid, and sends a click on the complete button to the
 * view model to start the profile step. onDetach unbinds that click listener and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dallenor.app.ui.mvvm.viewmodel.ICompleteRegisterViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.CompleteRegisterViewModel;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.databinding.ActivityCompleteRegisterBinding;

public class CompleteRegisterViewLayer extends ViewLayer<CompleteRegisterViewModel> {

    private AppCompatActivity mActivity;
    private ActivityCompleteRegisterBinding mBinding;
    private ICompleteRegisterViewModel mViewModel;

    private IEvent mComplete;

    @Override
    protected void onAttach(CompleteRegisterViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // This call replaces the whole activity content, so it must come before
        // setSupportActionBar reads mBinding.toolbar.
        mBinding = (ActivityCompleteRegisterBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_complete_register);
        mActivity.setSupportActionBar(mBinding.toolbar);
        initView();
        initDataBinding();
    }

    private void initView() {
        // The uid is read from shared preferences, not from the view model. The value shown is
        // whatever was stored before this screen attached.
        String uid = GSPSharedPreferences.getInstance().getUid();
        mBinding.dallenorId.setText(uid);
    }

    private void initDataBinding() {
        mComplete = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startCompleteYourProfile();
            }
        });
    }

    @Override
    protected void onDetach() {
        mComplete.unbind();
        mBinding.unbind();
    }
}
