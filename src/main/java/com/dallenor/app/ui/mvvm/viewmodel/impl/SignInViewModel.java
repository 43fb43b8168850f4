/*
 * Drives a sign-in screen with four routes: username and password, phone and password, phone
 * without a password, and Facebook. signIn validates the typed fields in a fixed order, splits an
 * optional country prefix off the name, builds a login entity and hands it to the account logic.
 * The entity is kept in signInEntity so SignInCallBack can choose the next screen from its type.
 * The Facebook route starts in startFaceBookAuth and comes back through onActivityResult to
 * FacebookAuthCallback, which signs in the same way. onAttach must run first because it builds the
 * callbacks and observables, and initFaceBookAuthSDK must run before onActivityResult.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.dallenor.app.ui.activity.CompleteRegisterActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.activity.SignUp2Activity;
import com.dallenor.app.ui.activity.SignUpActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISignInViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.AnalyticsApplication;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.login.BaseLoginEntity;
import com.dallenor.core.entity.login.PhoneAreaForienerLoginEntity;
import com.dallenor.core.entity.login.PhonePasswordLoginEntity;
import com.dallenor.core.entity.login.ThirdPartyLoginEntity;
import com.dallenor.core.entity.login.UsernamePasswordLoginEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import java.util.Arrays;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.NetworkUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.RegionActivity;
import mobi.obreto.gsp.ui.activity.UserDirectionsActivity;

/**
 * SignIn MVVM ViewModel
 */
public class SignInViewModel extends ViewModel<SignInActivity> implements ISignInViewModel {

    private String mUserName;
    private String mPassWord;
    /**
     * Filled from a name prefix in signIn, from setCountryCode, or from the server by
     * getCountryCode, and sent with both kinds of phone login entity.
     */
    private String mCountryCode;
    private CallbackManager mFaceBookCallbackManager;

    /**
     * Raised before each sign-in or country-code request and lowered by the matching callback.
     */
    private AlwaysObservableBoolean mProgressDialogStatus;
    private ObservableField<String> mCountryCodeObservable;

    /**
     * Built once per attach and reused by every typed sign-in and by the Facebook route.
     */
    private SignInCallBack mSignInCallBack;
    private FacebookAuthCallback mFacebookAuthCallback;

    @Inject
    IAccountLogic mAccountLogic;

    private CountryCodeCallBack mCountryCodeCallBack;

    /**
     * The same object as the container, typed as BaseAppCompatActivity, and used for the network
     * check and for starting and finishing activities.
     */
    private BaseAppCompatActivity mAppCompatActivity = null;

    public SignInViewModel(SignInActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mAppCompatActivity = container;
        // Injection runs here in the constructor, so mAccountLogic is set before onAttach or any
        // sign-in request.
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onAttach() {
        mSignInCallBack = new SignInCallBack(getContainer().getLifecycleObservable());
        mFacebookAuthCallback = new FacebookAuthCallback();

        mCountryCodeCallBack = new CountryCodeCallBack(getContainer().getLifecycleObservable());

        mProgressDialogStatus = new AlwaysObservableBoolean();
        mCountryCodeObservable = new ObservableField<>();
        // The terms box starts unchecked on every attach, so signIn refuses until
        // setIsCheckTerm(true) is called.
        istermcheck = false;
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void initFaceBookAuthSDK() {
        mFaceBookCallbackManager = CallbackManager.Factory.create();
        // Creates the callback manager that onActivityResult forwards to, so this must run before
        // any activity result arrives.
        LoginManager.getInstance().registerCallback(mFaceBookCallbackManager, mFacebookAuthCallback);
    }

    @Override
    public void getCountryCode() {
        mProgressDialogStatus.set(true);
        mAccountLogic.getCountryCode(mCountryCodeCallBack);
    }

    @Override
    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

   /**
    * The last entity passed to signIn, whose type SignInCallBack reads to choose the next screen.
    */
   private BaseLoginEntity signInEntity;
    private boolean istermcheck;

    @Override
    public void signIn(boolean isRawPassword) {
        // The checks run in this order: empty name, empty password, name format, password format,
        // network, terms. The first failure shows a toast and returns.
        if (TextUtils.isEmpty(mUserName)) {
            ToastUtils.showShort(R.string.username_empty);
            return;
        }

        // Password checks apply only when isRawPassword is true, and the passwordless phone login
        // skips them.
        if (isRawPassword) {
            if (TextUtils.isEmpty(mPassWord)) {
                ToastUtils.showShort(R.string.password_empty);
                return;
            }
        }

        // A name of the form prefix-number is split into a country code and a number, and the
        // prefix loses its first character, so +1-5550100 gives code 1 and name 5550100. A name
        // with more than one dash, or with an empty prefix, is left whole.
        if (mUserName.contains("-")) {
            String[] userNames = mUserName.split("-");
            if (userNames != null && userNames.length == 2 && !userNames[0].isEmpty()) {
                mCountryCode = userNames[0].substring(1);
                // mUserName is overwritten, so later calls see only the stripped number. The code
                // is also saved in shared preferences but is not pushed to mCountryCodeObservable.
                mUserName = userNames[1];

                GSPSharedPreferences.getInstance().setArea(mCountryCode);
            }
        }

        //check username or phone is valid
        if (!SystemUtils.isUserName(mUserName) && !SystemUtils.isPhone(mUserName)) {
            ToastUtils.showShort(R.string.illegal_username);
            return;
        }

        if (isRawPassword) {
            if (!SystemUtils.isPassword(mPassWord)) {
                ToastUtils.showShort(R.string.illegal_password);
                return;
            }
        }

        if (!NetworkUtils.isNetworkAvailable(mAppCompatActivity)) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        if (istermcheck == false) {
            ToastUtils.showShort(R.string.term_agree);
            return;
        }

        // The username format is tested before the phone format, so a string that matches both
        // signs in as a username, without a country code.
        if (SystemUtils.isUserName(mUserName)) {
            mProgressDialogStatus.set(true);
            UsernamePasswordLoginEntity usernamePasswordLoginEntity = new UsernamePasswordLoginEntity();
            signInEntity = usernamePasswordLoginEntity;
            usernamePasswordLoginEntity.setUserName(mUserName);
            usernamePasswordLoginEntity.setPassword(mPassWord);
            mAccountLogic.signIn(usernamePasswordLoginEntity, mSignInCallBack);
        } else if (SystemUtils.isPhone(mUserName)) {
            // With a raw password, the phone, area and password are all sent. Otherwise only the
            // phone and area go out, in a different entity type.
            if (isRawPassword) {
                mProgressDialogStatus.set(true);
                PhonePasswordLoginEntity phonePasswordLoginEntity = new PhonePasswordLoginEntity();
                signInEntity = phonePasswordLoginEntity;
                phonePasswordLoginEntity.setArea(mCountryCode);
                phonePasswordLoginEntity.setPhone(mUserName);
                phonePasswordLoginEntity.setPassword(mPassWord);
                mAccountLogic.signIn(phonePasswordLoginEntity, mSignInCallBack);
            } else {

                mProgressDialogStatus.set(true);
                PhoneAreaForienerLoginEntity phoneAreaForienerLoginEntity = new PhoneAreaForienerLoginEntity();
                signInEntity = phoneAreaForienerLoginEntity;
                phoneAreaForienerLoginEntity.setArea(mCountryCode);
                phoneAreaForienerLoginEntity.setPhone(mUserName);
                mAccountLogic.signIn(phoneAreaForienerLoginEntity, mSignInCallBack);
            }
        } else {
            ToastUtils.showShort(R.string.illegal_username);
        }
    }

    @Override
    public void addCountryCodeObservableChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCountryCodeObservable, callback);
    }

    @Override
    public void signUp() {
        Intent intent = new Intent(getContainer(), SignUpActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void startFaceBookAuth() {
        // Asks Facebook for email and friend-list read permission, and the result comes back
        // through onActivityResult to FacebookAuthCallback.
        LoginManager.getInstance().logInWithReadPermissions(getContainer(), Arrays.asList("email", "user_friends"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // initFaceBookAuthSDK must have run first, because it creates the manager used here.
        mFaceBookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startForgotPasswordActivity() {
        Intent forgotIntent = new Intent(getContainer(), SignUp2Activity.class);
        // Opens the same activity as startSignUp, with the SignUp extra set to false.
        forgotIntent.putExtra("SignUp", false);
        mAppCompatActivity.startActivity(forgotIntent);
    }

    @Override
    public void startSignUp() {
        Intent signUpIntent = new Intent(getContainer(), SignUp2Activity.class);
        mAppCompatActivity.startActivity(signUpIntent);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void selectCountry() {
        Intent intent = new Intent(getContainer(), RegionActivity.class);
        // Request code 71 tags the region picker's result.
        getContainer().startActivityForResult(intent, 71);
    }

    @Override
    public void setCountryCode(String area) {
        mCountryCode = area;

        // Publishing the code lets the view redraw the selected country, and CountryCodeCallBack
        // does the same for codes from the server.
        mCountryCodeObservable.set(mCountryCode);
    }

    @Override
    public void ShowUserTerms() {
        Intent intent = new Intent(getContainer(), UserDirectionsActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void setIsCheckTerm(boolean ischeck) {
        istermcheck = ischeck;
    }

    private class SignInCallBack extends ProxyLogicCallBack<Void> {
        public SignInCallBack(TmLifecycleObservable tmLifecycleObservable) {
            super(tmLifecycleObservable);
        }

        @Override
        protected void onProxySuccess(Void aVoid) {
            mProgressDialogStatus.set(false);

            Intent intent = new Intent();
            // Types 6 and 7 go to CompleteRegisterActivity and every other type goes to
            // MainActivity. The Facebook route builds its entity with 6.
            if (6 == signInEntity.getType().intValue() || 7 == signInEntity.getType().intValue()) {
                intent.setClass(getContainer(), CompleteRegisterActivity.class);
            } else {
                intent.setClass(getContainer(), MainActivity.class);
            }
            mAppCompatActivity.startActivity(intent);
            // The sign-in screen finishes so that back does not return to it.
            mAppCompatActivity.finish();
        }

        @Override
        protected void onProxyError(Object errorMsg) {
            mProgressDialogStatus.set(false);
            // Every sign-in error shows the same name-or-password message, whatever caused it.
            ToastUtils.showShort(R.string.uname_pwd_error);
        }
    }

    private class FacebookAuthCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logger.d("FacebookAuth:Success");
            AccessToken accessToken = loginResult.getAccessToken();
            // The Facebook user id becomes the login identifier and the access token becomes its
            // key.
            onFaceBookAuthSuccess(accessToken.getUserId(), accessToken.getToken());
        }

        @Override
        public void onCancel() {
            Logger.d("FacebookAuth:Cancel");
            ToastUtils.showShort(R.string.try_again);
        }

        @Override
        public void onError(FacebookException e) {
            Logger.d("FacebookAuth Error:" + e.toString());
            ToastUtils.showShort(R.string.try_again);

            // Errors, unlike cancels, are also reported to analytics as non-fatal exceptions that
            // carry the error text.
            HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
            exceptionBuilder.setFatal(false);
            exceptionBuilder.setDescription(new StringBuffer("Facebook Auth Error:").append(e.toString()).toString());

            AnalyticsApplication.getDefaultTracker().
                    send(exceptionBuilder.build());
        }

        private void onFaceBookAuthSuccess(String fbUserId, String accessToken) {
            ThirdPartyLoginEntity thirdPartyLoginEntity = new ThirdPartyLoginEntity(6);
            signInEntity = thirdPartyLoginEntity;
            thirdPartyLoginEntity.setIdentifier(fbUserId);
            thirdPartyLoginEntity.setKeypass(accessToken);
            // Goes through the same SignInCallBack as the typed routes, so success and failure are
            // handled the same way.
            mAccountLogic.signIn(thirdPartyLoginEntity, mSignInCallBack);
            mProgressDialogStatus.set(true);
        }
    }


    private class CountryCodeCallBack extends ProxyLogicCallBack<String> {
        public CountryCodeCallBack(TmLifecycleObservable tmLifecycleObservable) {
            super(tmLifecycleObservable);
        }

        @Override
        protected void onProxySuccess(String countryCode) {
            Logger.d("CountryCode:" + countryCode);
            mProgressDialogStatus.set(false);
            // Replaces any code the user set earlier and publishes it to the view.
            mCountryCode = countryCode;

            mCountryCodeObservable.set(mCountryCode);
        }

        @Override
        protected void onProxyError(Object errorMsg) {
            // On failure the previous code is kept and only the dialog is lowered.
            mProgressDialogStatus.set(false);
            Logger.d("CountryCode:Error");
        }
    }
}
