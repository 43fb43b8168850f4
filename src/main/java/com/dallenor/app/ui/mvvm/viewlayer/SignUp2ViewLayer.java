/*
 * Runs a one-screen phone sign-up form that also serves the forgotten-password flow. When the view
 * model's getSignUp() is false, the tip and button text change and the terms link is hidden.
 * onAttach sets the activity's content view and builds a terms sentence with a clickable blue
 * span. It then registers the country-code callback and countdown subscription and wires the
 * inputs. Phone, verification code and password are passed to the view model as typed, the terms
 * checkbox state is forwarded, and the main button calls checkVerifyCode. onDetach releases the
 * callback, the countdown subscription, eight event bindings and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel2;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUp2ViewModel;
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
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.databinding.ActivitySinupBinding;

import rx.Subscription;
import rx.functions.Action1;

public class SignUp2ViewLayer extends ViewLayer<SignUp2ViewModel> {

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mActivity;

    private ActivitySinupBinding mBinding;

    private IEvent mSetPassWord;

    private IEvent mComplete;

    private IEvent mCancle;

    private IEvent mPhoneTextChanged;

    private IEvent mVerfierCode;

    private IEvent mReSend;

    private IEvent mCountry;

    private IEvent mUserTerms;

    private CountryCodeCallBack mCountryCodeCallBack;

    private Subscription mCountdown;

    private ISignUpViewModel2 mViewModel;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onAttach(SignUp2ViewModel viewModel) {
        mViewModel = viewModel;
        // Here the container is the activity itself, not a fragment wrapper as in the other
        // sign-up layers.
        mActivity = viewModel.getContainer();
        mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer());
        // setContentView both inflates the layout and installs it as the activity's content, so no
        // root view is handed to a container.
        mBinding = (ActivitySinupBinding) TypeFaceDataBindingUtil.setContentView(
                mActivity, R.layout.activity_sinup);

        initTerm();
        initDataBinding();
        initEventBinding();
    }

    /**
     * Makes only the part of the terms sentence that matches sign_up_our_terms tappable and blue;
     * the rest of the sentence stays plain text.
     */
    private void initTerm() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String userTerm = mActivity.getString(R.string.user_term);
        String userText = mActivity.getString(R.string.sign_up_our_terms);
        style.append(userTerm);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mViewModel.ShowUserTerms();
            }
        };

        int startPoint = userTerm.indexOf(userText);
        int endPoint = startPoint + userText.length();
        style.setSpan(clickableSpan, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBinding.userTerms.setText(style);

        // The colour span is added to the same builder after the first setText, so the text is set
        // again below to show both spans.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(span, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the span only
        // renders.
        mBinding.userTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.userTerms.setText(style);
    }

    /**
     * Shows "+" and the code, then looks up a region by that code. A match shows its local name;
     * no match hides the country view, which is also the tap target for selectCountry.
     */
    private class CountryCodeCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int i) {
            ObservableField<String> area = (ObservableField<String>) sender;
            mBinding.countryCode.setText("+" + area.get());
            Region region = SystemUtils.getRegionByArea(area.get());
            if (null != region) {
                mBinding.country.setVisibility(View.VISIBLE);
                mBinding.country.setText(region.getLocalName());
            } else {
                mBinding.country.setVisibility(View.GONE);
            }
        }
    }

    private void initDataBinding() {
        // In the non-sign-up mode the screen reuses this layout with the forgotten-password tip,
        // an OK button and no terms text.
        if (false == mViewModel.getSignUp()) {
            mBinding.phoneTip.setText(R.string.forget_psw);
            mBinding.signUp.setText(R.string.ok);
            mBinding.userTerms.setVisibility(View.GONE);
        }

        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
        mCountryCodeCallBack = new CountryCodeCallBack();
        mViewModel.countryCode().addOnPropertyChangedCallback(mCountryCodeCallBack);

        // Same countdown rule as the verify-phone step, applied to the verifyCodeDown button: zero
        // or more shows seconds and disables it, a negative value re-enables it.
        mCountdown = mViewModel.requestVerifyCodeCountdown().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer s) {
                if (0 <= s) {
                    mBinding.verifyCodeDown.setEnabled(false);
                    mBinding.verifyCodeDown.setText(String.format(
                            mActivity.getString(R.string.resend_time_format),
                            s + "s"));
                } else {
                    mBinding.verifyCodeDown.setEnabled(true);
                    mBinding.verifyCodeDown.setText(R.string.resend);
                }
            }
        });
        // first launch view model.
        mViewModel.getCountryCode();
    }

    private void initEventBinding() {
        mSetPassWord = EditTextEventAdapter.onTextChanged(mBinding.passWord, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setPassWord(viewData);
            }
        });

        mComplete = ViewEventAdapter.onClick(mBinding.signUp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main button passes nothing; checkVerifyCode works from the phone, code,
                // password and terms state already pushed by the listeners.
                mViewModel.checkVerifyCode();
            }
        });

        mCancle = ViewEventAdapter.onClick(mBinding.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.startLogin();
            }
        });

        mPhoneTextChanged = EditTextEventAdapter.onTextChanged(mBinding.userName, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setPhone(viewData);
            }
        });

        mVerfierCode = EditTextEventAdapter.onTextChanged(mBinding.verifyCode, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String viewData) {
                mViewModel.setVerifyCode(viewData);
            }
        });

        mReSend = ViewEventAdapter.onClick(mBinding.verifyCodeDown, new View.OnClickListener() {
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

        mUserTerms = ViewEventAdapter.onClick(mBinding.userTerms, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.ShowUserTerms();
            }
        });

        // Set directly on the view rather than through an event adapter, so it has no IEvent
        // handle like the other inputs.
        mBinding.termCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mViewModel.setIsCheckTerm(isChecked);
            }
        });
    }

    @Override
    protected void onDetach() {
        mSetPassWord.unbind();
        mComplete.unbind();
        // Removing the callback stops the view model's country-code field from updating this
        // binding after detach.
        mViewModel.countryCode().removeOnPropertyChangedCallback(mCountryCodeCallBack);
        mCountdown.unsubscribe();
        mPhoneTextChanged.unbind();
        mVerfierCode.unbind();
        mReSend.unbind();
        mCountry.unbind();
        mUserTerms.unbind();
        mCancle.unbind();
        mBinding.unbind();
    }
}
