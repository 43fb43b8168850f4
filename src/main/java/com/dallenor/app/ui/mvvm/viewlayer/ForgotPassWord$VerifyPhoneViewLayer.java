/*
 * Runs the phone-verification step of password recovery. The user enters a phone number, requests
 * a code, types it, and can then submit a new password. onAttach inflates the layout into the view
 * model's container and wires three directions: a property callback that mirrors the model's
 * country code into the country button, and three Rx subscriptions that react to the model (verify
 * panel visibility, code check result and resend countdown). It also adds six click or text
 * bindings that send user actions back. Every callback, subscription and binding made here is
 * stored in a field so onDetach can release it.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$VerifyPhoneViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPassword$VerifyPhoneViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentForgotPassWordVerifyPhoneBinding;

import rx.Subscription;
import rx.functions.Action1;

public class ForgotPassWord$VerifyPhoneViewLayer extends ViewLayer<ForgotPassword$VerifyPhoneViewModel> {

    private IForgotPassword$VerifyPhoneViewModel mViewModel;
    private FragmentActivity mActivity;
    private FragmentForgotPassWordVerifyPhoneBinding mBinding;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so the same instance can be removed from countryCode() in onDetach.
     */
    private CountryCodeCallBack mCountryCodeCallBack;
    private Subscription mVerifyCodePanelSub;
    private Subscription mCheckVerifyCode;
    private Subscription mCountdown;
    private IEvent mPhoneTextChanged;
    private IEvent mVerifyCodeTextChanged;
    private IEvent mReSend;
    private IEvent mCountry;
    private IEvent mVerifyCodeHelp;
    private IEvent mSetPassword;

    @Override
    protected void onAttach(ForgotPassword$VerifyPhoneViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer().getActivity();
        LayoutInflater inflater = mActivity.getLayoutInflater();
        mBinding = TypeFaceDataBindingUtil.inflate(inflater, R.layout.fragment_forgot_pass_word_verify_phone);
        viewModel.getContainer().setRootView(mBinding.getRoot());
        initView();
        initDataBinding();
        initEventBinding();
    }

    private void initView() {
        // Sets the code input's two line colours, grey 400 then black, both resolved from the
        // activity's resources.
        mBinding.code.setLineColor(mActivity.getResources().getColor(R.color.material_grey_400), mActivity.getResources().getColor(R.color.black));
    }

    @Override
    protected void onDetach() {
        mViewModel.countryCode().removeOnPropertyChangedCallback(mCountryCodeCallBack);
        mVerifyCodePanelSub.unsubscribe();
        mCheckVerifyCode.unsubscribe();
        mCountdown.unsubscribe();
        mPhoneTextChanged.unbind();
        mVerifyCodeTextChanged.unbind();
        mReSend.unbind();
        mCountry.unbind();
        mVerifyCodeHelp.unbind();
        mSetPassword.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mCountryCodeCallBack = new CountryCodeCallBack();
        // The callback is registered before getCountryCode() is called further down, so the value
        // that call produces reaches the country button.
        mViewModel.countryCode().addOnPropertyChangedCallback(mCountryCodeCallBack);
        mVerifyCodePanelSub = mViewModel.verifyCodePanel().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean status) {
                // A true value dismisses any showing loading dialog, reveals the verification
                // panel and moves focus into the code field so typing can start at once; false
                // hides the panel with GONE so it takes no layout space.
                if(true == status){
                    if(mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();
                    }
                    mBinding.verifyPanel.setVisibility(View.VISIBLE);
                    mBinding.code.requestFocus();
                }else{
                    mBinding.verifyPanel.setVisibility(View.GONE);
                }
            }
        });
        mCheckVerifyCode = mViewModel.checkVerifyCodeResult().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean status) {
                // Only a failed check changes the view: the code field is cleared for a new
                // attempt and the failure message is shown, while a success leaves the screen as
                // it is.
                if(!status){
                    mBinding.code.setText("");
                    mBinding.verificationFailed.setVisibility(View.VISIBLE);
                }
            }
        });
        mCountdown = mViewModel.requestVerifyCodeCountdown().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer countdown) {
                // Any value from zero up keeps the send button disabled and shows the remaining
                // time. For example, 30 fills the resend format with "30s", and 0 still shows
                // "0s". Only a negative value re-enables the button and restores the plain resend
                // label.
                if(countdown >= 0){
                    mBinding.send.setEnabled(false);
                    mBinding.send.setText(String.format(mActivity.getString(R.string.resend_time_format),countdown + "s"));
                }else{
                    mBinding.send.setEnabled(true);
                    mBinding.send.setText(R.string.resend);
                }
            }
        });
        // Asks the model for the country code now that the callback above is in place to display
        // it.
        mViewModel.getCountryCode();
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity,mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
    }

    private void initEventBinding() {
        mPhoneTextChanged = EditTextEventAdapter.onTextChanged(mBinding.phone, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setPhone(text);
            }
        });

        // Every edit of the code field is sent for checking, so there is no separate submit step
        // for the code.
        mVerifyCodeTextChanged = EditTextEventAdapter.onTextChanged(mBinding.code, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.checkVerifyCode(text);
            }
        });

        mReSend = ViewEventAdapter.onClick(mBinding.send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves for the first request and for each resend; the countdown
                // subscription above disables it in between.
                mViewModel.getVerifyCode();
            }
        });

        mCountry = ViewEventAdapter.onClick(mBinding.country, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.selectCountry();
            }
        });

        mVerifyCodeHelp = ViewEventAdapter.onClick(mBinding.verifyCodeHelp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSupportEmail();
            }
        });
        mSetPassword = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password field has no text-changed binding in this layer, so its current
                // text is pushed to the model right before the update is requested.
                mViewModel.setPassWord(mBinding.passWord.getText().toString());
                mViewModel.updatePassWord();
            }
        });
    }

    /**
     * Mirrors the model's country code into the country button with a leading plus sign.
     */
    private class CountryCodeCallBack extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast holds because this callback is only registered on countryCode(); a code of
            // "44" is shown as "+44".
            ObservableField<String> observableField = (ObservableField<String>)sender;
            mBinding.country.setText(new StringBuffer("+").append(observableField.get()).toString());
        }
    }
}
