/*
 * Runs the phone-verification step of sign-up: the user enters a phone number, requests a code,
 * then types the code, which is submitted automatically once it reaches the field's maximum
 * length. onAttach inflates the layout into the container, styles the code field, subscribes to
 * the view model's streams and only then wires input events. The streams switch between the
 * terms-checkbox panel and the code-entry panel, clear the code field after a failed check, and
 * drive the resend button's countdown. A property callback keeps the country label showing "+" and
 * the view model's country code. onDetach removes that callback, ends the three subscriptions, and
 * unbinds all seven events and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$VerifyPhoneViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp$VerifyPhoneViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentSignUpVerifyPhoneBinding;

import rx.Subscription;
import rx.functions.Action1;

public class SignUp$VerifyPhoneViewLayer extends ViewLayer<SignUp$VerifyPhoneViewModel> {

    private FragmentActivity mActivity;

    private FragmentSignUpVerifyPhoneBinding mBinding;

    private IEvent mPhoneTextChanged;

    private IEvent mVerifyCodeTextChanged;

    private IEvent mReSend;

    private IEvent mCountry;

    private IEvent mVerifyCodeHelp;

    private IEvent mAgreeCheckbox;

    private IEvent mUserTerms;

    private CountryCodeCallBack mCountryCodeCallBack;

    private Subscription mCountdown;

    private Subscription mVerifyCodePanelSub;

    private Subscription mCheckVerifyCode;

    private ISignUp$VerifyPhoneViewModel mViewModel;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onAttach(SignUp$VerifyPhoneViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer().getActivity();
        // The layout is inflated with the activity's own layout inflater and cast to the generated
        // binding for this layout.
        mBinding = (FragmentSignUpVerifyPhoneBinding) TypeFaceDataBindingUtil.inflate(
                mActivity.getLayoutInflater(), R.layout.fragment_sign_up_verify_phone);
        viewModel.getContainer().setRootView(mBinding.getRoot());

        initView();
        initDataBinding();
        initEventBinding();
    }

    private void initView() {
        // Gives the custom code view its two line colours, grey 400 and black, read from
        // resources.
        mBinding.code.setLineColor(mActivity.getResources().getColor(R.color.material_grey_400),
                mActivity.getResources().getColor(R.color.black));
    }

    /**
     * Registered only on the view model's countryCode field, which is why the sender can be cast
     * to ObservableField<String>; for a code of "44" the label reads "+44".
     */
    private class CountryCodeCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int i) {
            ObservableField<String> area = (ObservableField<String>) sender;

            StringBuffer sb = new StringBuffer();
            sb.append("+");
            sb.append(area.get());
            mBinding.country.setText(sb.toString());
        }
    }

    @Override
    protected void onDetach() {
        // Removing the callback stops the view model's field from keeping this layer and updating
        // a detached binding.
        mViewModel.countryCode().removeOnPropertyChangedCallback(mCountryCodeCallBack);
        mVerifyCodePanelSub.unsubscribe();
        mCheckVerifyCode.unsubscribe();
        mCountdown.unsubscribe();
        mPhoneTextChanged.unbind();
        mVerifyCodeTextChanged.unbind();
        mReSend.unbind();
        mCountry.unbind();
        mVerifyCodeHelp.unbind();
        mAgreeCheckbox.unbind();
        mUserTerms.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mCountryCodeCallBack = new CountryCodeCallBack();
        mViewModel.countryCode().addOnPropertyChangedCallback(mCountryCodeCallBack);

        // True shows the code-entry panel and help link, hides the checkbox panel and moves focus
        // to the code field; false restores the checkbox panel. The Boolean is unboxed for the
        // comparison, so the stream must not emit null.
        mVerifyCodePanelSub = mViewModel.verifyCodePanel().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean status) {
                if (true == status) {
                    mBinding.checkboxPanel.setVisibility(View.GONE);
                    mBinding.verifyCodeHelp.setVisibility(View.VISIBLE);
                    mBinding.verifyPanel.setVisibility(View.VISIBLE);
                    mBinding.code.requestFocus();

                } else {
                    mBinding.checkboxPanel.setVisibility(View.VISIBLE);
                    mBinding.verifyPanel.setVisibility(View.GONE);
                    mBinding.verifyCodeHelp.setVisibility(View.GONE);
                }
            }
        });

        // Only a failed check acts here: the code field is emptied and the failure label shown. A
        // successful result changes nothing in this layer.
        mCheckVerifyCode = mViewModel.checkVerifyCodeResult().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean status) {
                if (false == status) {
                    mBinding.code.setText("");
                    mBinding.verificationFailed.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any value of zero or more disables the send button and shows the remaining time, e.g. 30
        // is formatted into resend_time_format as "30s". A negative value marks the end and
        // re-enables the button with the resend text.
        mCountdown = mViewModel.requestVerifyCodeCountdown().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer s) {
                if (0 <= s) {
                    mBinding.send.setEnabled(false);
                    mBinding.send.setText(String.format(
                            mActivity.getString(R.string.resend_time_format),
                            s + "s"));
                } else {
                    mBinding.send.setEnabled(true);
                    mBinding.send.setText(R.string.resend);
                }
            }
        });

        // first launch view model.
        mViewModel.getCountryCode();

        // As in the other steps, the dialog is driven only through the progress-status adapter
        // registered with the view model.
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
    }

    private void initEventBinding() {
        mPhoneTextChanged = EditTextEventAdapter.onTextChanged(mBinding.phone, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setPhone(viewData);
            }
        });

        mVerifyCodeTextChanged = EditTextEventAdapter.onTextChanged(mBinding.code, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                // The code is submitted only when its length equals the field's maximum: with a
                // maximum of 6, the sixth digit calls signUp and shorter input does nothing.
                // Clearing the field after a failure leaves length 0, so it is not resubmitted.
                if (mBinding.code.getMaxLength() == viewData.length()) {
                    mViewModel.signUp(viewData);
                }
            }
        });

        mReSend = ViewEventAdapter.onClick(mBinding.send, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.getVerifyCode();
            }
        });

        mCountry = ViewEventAdapter.onClick(mBinding.country, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.selectCountry();
            }
        });

        mVerifyCodeHelp = ViewEventAdapter.onClick(mBinding.verifyCodeHelp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.startSupportEmail();
            }
        });

        mAgreeCheckbox = ViewEventAdapter.onClick(mBinding.agreeCheckBox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox directly sets the send button's enabled state. The countdown
                // subscriber sets that state too, so whichever runs last decides it.
                if (true == mBinding.agreeCheckBox.isChecked()) {
                    mBinding.send.setEnabled(true);
                } else {
                    mBinding.send.setEnabled(false);
                }
            }
        });

        mUserTerms = ViewEventAdapter.onClick(mBinding.userTerms, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.ShowUserTerms();
            }
        });
    }
}
