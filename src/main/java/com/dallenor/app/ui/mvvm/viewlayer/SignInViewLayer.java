/*
 * Builds the sign-in screen. onAttach inflates the layout, sets the toolbar and makes the terms
 * sentence partly clickable. It then binds text and checkbox input to the view model and wires
 * each button to a view-model action. A country-code callback sets isPsw, shows the code and
 * region name, and shows or hides the password, sign-up and forgot-password views. The sign-in
 * click passes that same flag, so the last country code received decides how signIn is called.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISignInViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignInViewModel;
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
import mobi.obreto.gsp.databinding.ActivitySignInBinding;

public class SignInViewLayer extends ViewLayer<SignInViewModel> {
    private ISignInViewModel mViewModel;
    private ActivitySignInBinding mBinding;
    private AppCompatActivity mActivity;

    private IEvent mUserNameTextChanged;
    private IEvent mPassWordTextChanged;
    private IEvent mSignIn;
    private IEvent mSignUp;
    private IEvent mForgotPassWord;
    private IEvent mCountry;

    private ProgressDialog mProgressDialog;

    private IEvent mFaceBookSignIn;

    /**
     * False until a non-empty country code arrives; true only while that code equals "86".
     */
    private boolean isPsw;

    @Override
    protected void onAttach(SignInViewModel iViewModel) {
        mViewModel = iViewModel;
        mActivity = iViewModel.getContainer();
        mBinding = (ActivitySignInBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_sign_in);
        mActivity.setSupportActionBar(mBinding.toolbar);
        initTerm();
        initDataBinding();
        initEventBinding();
    }

    /**
     * The span covers the first occurrence of the terms string inside the full sentence, so
     * sign_up_our_terms must appear in user_term. Example: full "Agree to Terms" and terms "Terms"
     * give start 9 and end 14.
     */
    private void initTerm() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String fullText = mActivity.getString(R.string.user_term);
        String terms = mActivity.getString(R.string.sign_up_our_terms);
        ssb.append(fullText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mViewModel.ShowUserTerms();
            }
        };
        int start = fullText.indexOf(terms);
        int end = start + terms.length();
        // Exclusive at both ends, so text inserted at the span's edges is not pulled into the
        // link.
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.userTerms.setText(ssb);
        // Colors the same range as the link with a fixed foreground color.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mBinding.userTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the color span and movement method are applied so the view shows the
        // final styled text.
        mBinding.userTerms.setText(ssb);
    }

    private void initDataBinding() {
        mUserNameTextChanged = EditTextEventAdapter.onTextChanged(mBinding.userName, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setUserName(text);
            }
        });
        // Set straight on the checkbox; each change forwards the checked state to the view model.
        mBinding.termCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mViewModel.setIsCheckTerm(b);
            }
        });
        // The password field is masked in code with PasswordTransformationMethod and given the
        // default typeface.
        mBinding.passWord.setTypeface(Typeface.DEFAULT);
        mBinding.passWord.setTransformationMethod(new PasswordTransformationMethod());
        mPassWordTextChanged = EditTextEventAdapter.onTextChanged(mBinding.passWord, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setPassWord(text);
            }
        });
        // One dialog for the screen; ProgressDialogVisibilityStatus shows or hides it as the view
        // model's status changes.
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(mProgressDialog));
        mViewModel.addCountryCodeObservableChangedCallback(mCountryCodeChangedCallback);
    }

    private Observable.OnPropertyChangedCallback mCountryCodeChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableField<String> countryCode = ((ObservableField<String>) sender);
            // A null or empty code is ignored entirely, so every view keeps its previous state.
            if (!TextUtils.isEmpty(countryCode.get())) {
                // Example: "86" sets isPsw true, shows "+86" and makes the password, sign-up and
                // forgot-password views visible. "1" sets it false, shows "+1" and hides those
                // three.
                if (countryCode.get().equals("86")) {
                    isPsw = true;
                } else {
                    isPsw = false;
                }
                mBinding.countryCode.setText("+" + countryCode.get());
                // The code is looked up as a region; a match shows its local name, and no match
                // hides the country label.
                Region region = SystemUtils.getRegionByArea(countryCode.get());
                if (null != region) {
                    mBinding.country.setVisibility(View.VISIBLE);
                    mBinding.country.setText(region.getLocalName());
                } else {
                    mBinding.country.setVisibility(View.GONE);

                }
                if (isPsw){
                    mBinding.passWord.setVisibility(View.VISIBLE);
                    mBinding.sinup.setVisibility(View.VISIBLE);
                    mBinding.forgotPassWord.setVisibility(View.VISIBLE);
                }else{
                    mBinding.passWord.setVisibility(View.GONE);
                    mBinding.forgotPassWord.setVisibility(View.GONE);
                    mBinding.sinup.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Each click forwards to a view-model action; sign-in passes the isPsw value set by the most
     * recent country code.
     */
    private void initEventBinding() {
        mSignIn = ViewEventAdapter.onClick(mBinding.signIn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.signIn(isPsw);
            }
        });
        mForgotPassWord = ViewEventAdapter.onClick(mBinding.forgotPassWord, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startForgotPasswordActivity();
            }
        });
        mSignUp = ViewEventAdapter.onClick(mBinding.sinup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSignUp();
            }
        });
        mFaceBookSignIn = ViewEventAdapter.onClick(mBinding.facebookSignIn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.startFaceBookAuth();
            }
        });
        // Tapping the displayed country code asks the view model to start country selection, which
        // can later fire mCountryCodeChangedCallback.
        mCountry = ViewEventAdapter.onClick(mBinding.countryCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.selectCountry();
            }
        });
    }

    @Override
    protected void onDetach() {
        // Releases every stored click and text event, then the data binding.
        mUserNameTextChanged.unbind();
        mPassWordTextChanged.unbind();
        mSignIn.unbind();
        mSignUp.unbind();
        mForgotPassWord.unbind();
        mFaceBookSignIn.unbind();
        mCountry.unbind();
        mBinding.unbind();
    }
}
