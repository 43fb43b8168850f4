/*
 * Runs the sign-up step where a user name and password are entered. onAttach inflates the layout
 * through a typeface-aware inflater and makes its root the container's view. It then creates the
 * loading dialog and connects the input listeners, which need the binding to exist first. Each
 * change to the user-name and password fields is passed to the view model, and the complete button
 * asks it to submit them. onDetach releases the three event bindings and then the data binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$SetUserNamePassWordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp$SetUserNamePassWordViewModel;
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
import mobi.obreto.gsp.databinding.FragmentSignUpSetUserNamePassWordBinding;

public class SignUp$SetUserNamePassWordViewLayer extends ViewLayer<SignUp$SetUserNamePassWordViewModel> {

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mActivity;

    private FragmentSignUpSetUserNamePassWordBinding mBinding;

    private IEvent mSetUserName;

    private IEvent mSetPassWord;

    private IEvent mComplete;

    private ISignUp$SetUserNamePassWordViewModel mViewModel;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onAttach(SignUp$SetUserNamePassWordViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer().getActivity();
        // The inflater comes from the container's context, wrapped so that views inflated through
        // it pass through TypeFaceLayoutInflater.
        mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer().getContext());
        mBinding = (FragmentSignUpSetUserNamePassWordBinding) TypeFaceDataBindingUtil.inflate(
                mLayoutInflater, R.layout.fragment_sign_up_set_user_name_pass_word);
        // The inflated layout becomes the container's root view; nothing else in this class
        // attaches it to the screen.
        viewModel.getContainer().setRootView(mBinding.getRoot());

        initDataBinding();
        initEventBinding();
    }

    private void initDataBinding() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        // The adapter ties the view model's progress status changes to this dialog, so the view
        // model never touches the dialog itself.
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
    }

    private void initEventBinding() {
        // Each text change is forwarded at once, so the view model's user name stays in step with
        // the field.
        mSetUserName = EditTextEventAdapter.onTextChanged(mBinding.username, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setUserName(viewData);
            }
        });

        mSetPassWord = EditTextEventAdapter.onTextChanged(mBinding.passWord, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setPassWord(viewData);
            }
        });

        mComplete = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No field values are passed here; the view model has received them through
                // setUserName and setPassWord as the user typed.
                mViewModel.setUserNamePassWord();
            }
        });
    }

    @Override
    protected void onDetach() {
        // Unbinding stops the listeners, which hold this layer, from calling into the view model
        // once the view is detached.
        mSetUserName.unbind();
        mSetPassWord.unbind();
        mComplete.unbind();
        mBinding.unbind();
    }
}
