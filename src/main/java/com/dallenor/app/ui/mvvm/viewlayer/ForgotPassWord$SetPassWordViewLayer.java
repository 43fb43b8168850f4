/*
 * Builds the set-new-password screen inside a container supplied by its view model and forwards
 * user input to that model. onAttach inflates the layout with a typeface-aware inflater and
 * installs it as the container's root view. It then creates a loading dialog, registers it with
 * the model as a progress callback, and binds the password field and the complete button. Each
 * keystroke pushes the full field text to the model, so the button press only has to trigger the
 * update. onDetach releases both event bindings and the data binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$SetPassWordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPassword$SetPassWordViewModel;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentForgotPassWordSetPassWordBinding;

public class ForgotPassWord$SetPassWordViewLayer extends ViewLayer<ForgotPassword$SetPassWordViewModel> {

    private IForgotPassword$SetPassWordViewModel mViewModel;
    private FragmentActivity mActivity;
    private ProgressDialog mProgressDialog;
    private FragmentForgotPassWordSetPassWordBinding mBinding;
    private LayoutInflater mLayoutInflater;
    private IEvent mSetPassWord;
    private IEvent mComplete;

    /**
     * mActivity and mBinding must be assigned before the two init calls, because both of them read
     * these fields.
     */
    @Override
    protected void onAttach(ForgotPassword$SetPassWordViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer().getActivity();
        mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer().getContext());
        mBinding = TypeFaceDataBindingUtil.inflate(mLayoutInflater,R.layout.fragment_forgot_pass_word_set_pass_word);
        viewModel.getContainer().setRootView(mBinding.getRoot());
        initDataBinding();
        initEventBinding();
    }

    private void initDataBinding() {
        // The dialog is created once per attach and handed to the model wrapped as a callback, so
        // the model's progress status, not this layer, decides when it appears.
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity,mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
    }

    private void initEventBinding() {
        // The returned IEvent handles are kept in fields so onDetach can unbind them.
        mSetPassWord = EditTextEventAdapter.onTextChanged(mBinding.passWord, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setPassWord(text);
            }
        });
        mComplete = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No text is read here; the model already holds the last value sent by the
                // text-changed binding above.
                mViewModel.updatePassWord();
            }
        });
    }

    @Override
    protected void onDetach() {
        mSetPassWord.unbind();
        mComplete.unbind();
        mBinding.unbind();
    }
}
