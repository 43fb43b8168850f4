/*
 * Runs the second sign-up step and the password-reset path on one screen, picked by the mSignUp
 * flag. The view fills in the phone, verify code, password and terms flag through setters, then
 * calls getVerifyCode and checkVerifyCode. Each request shows the progress flag and hides it when
 * its callback ends. The country code comes either from the bus message that SignUpViewModel posts
 * or from getCountryCode. Every field used here is created in onAttach, so no other method may run
 * before it.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.SignUp2Activity;
import com.dallenor.app.ui.activity.SupportActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel2;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.CountryEntity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.RegionActivity;
import mobi.obreto.gsp.ui.activity.UserDirectionsActivity;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Implements the EasyPermissions callbacks, so permission results passed in through either result
 * method end up in onPermissionsGranted or onPermissionsDenied on this object.
 */
public class SignUp2ViewModel extends ViewModel<SignUp2Activity> implements
        ISignUpViewModel2,
        EasyPermissions.PermissionCallbacks {

    /**
     * Emits the seconds left in the verify-code wait, then -1 when the wait ends. As a subject it
     * gives each value only to the subscribers present at that moment.
     */
    private PublishSubject<Integer> mRequestVerifyCodeCountdown;
    /**
     * Taken straight from the application component when the object is built, not injected by
     * field.
     */
    private IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    private String mPhone;
    private String mVerifyCode;
    /**
     * Boxed, and getSignUp and checkVerifyCode unbox it, so setSignUp must be called before either
     * of them.
     */
    private Boolean mSignUp;
    private ObservableField<String> mCountryCode;
    private Subscription mCountrySub;
    private AlwaysObservableBoolean mProgressDialogStatus;
    private String mPassWord;
    /**
     * Starts false, so checkVerifyCode refuses to submit until setIsCheckTerm(true) has been
     * called.
     */
    private boolean istermcheck;
    /**
     * Holds only the timers that are still running: each timer removes itself when it finishes,
     * and onDetach cancels the rest.
     */
    private final List<CountDownTimer> mCountdownTimers = new ArrayList<>();

    public SignUp2ViewModel(SignUp2Activity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }


    @Override
    protected void onAttach() {
        mRequestVerifyCodeCountdown = PublishSubject.create();
        mCountryCode = new ObservableField<>();
        // Listens for every bus message but only acts on the type that
        // SignUpViewModel.setCountryCode posts, and copies the country from that message into the
        // bound field.
        mCountrySub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals("SIGN_UP_COUNTRY_ENTITY", busData.getType())) {
                    // Assumes that every message of this type carries a CountryEntity; any other
                    // payload would fail the cast.
                    CountryEntity entity = (CountryEntity) busData.getData();
                    mCountryCode.set(entity.getCountry());
                }
            }
        });
        mProgressDialogStatus = new AlwaysObservableBoolean();
    }

    @Override
    protected void onDetach() {
        // Stops further country updates and cancels the running countdowns, so no ticks reach the
        // subject after the view is gone.
        mCountrySub.unsubscribe();
        for (CountDownTimer timer : mCountdownTimers) {
            timer.cancel();
        }
        mCountdownTimers.clear();
    }

    @Override
    public ObservableField<String> countryCode() {
        return mCountryCode;
    }

    @Override
    public Observable<Integer> requestVerifyCodeCountdown() {
        // Subscribers get the countdown values on the main thread, so they can update views
        // directly.
        return mRequestVerifyCodeCountdown
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    @Override
    public void setVerifyCode(String verifyCode) {
        this.mVerifyCode = verifyCode;
    }

    @Override
    public void setSignUp(boolean signUp) {
        this.mSignUp = signUp;
    }

    @Override
    public boolean getSignUp() {
        return this.mSignUp;
    }

    /**
     * Checks the phone, then the code, then the password format, then the terms flag, and stops at
     * the first failure with its own toast. For example, a phone with an empty code shows
     * input_you_verify_code and sends nothing.
     */
    @Override
    public void checkVerifyCode() {
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getContainer().getString(R.string.phone_empty));
            return;
        }
        if (TextUtils.isEmpty(mVerifyCode)) {
            ToastUtils.showShort(getContainer().getString(R.string.input_you_verify_code));
            return;

        }
        if (!SystemUtils.isPassword(mPassWord)) {
            ToastUtils.showShort(R.string.illegal_password);
            return;
        }

        if (!istermcheck) {
            ToastUtils.showShort(R.string.term_agree);
            return;
        }

        // Both branches end in updatePassWord, because signUp calls it when it succeeds.
        if (mSignUp) {
            signUp();
        } else {
            updatePassWord();
        }
    }

    /**
     * In sign-up mode it first checks whether the phone is already registered. In reset mode it
     * asks for the code at once. In both cases the countdown starts when the request is sent, not
     * when it succeeds.
     */
    @Override
    public void getVerifyCode() {
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getContainer().getString(R.string.phone_empty));
            return;
        }
        mProgressDialogStatus.set(true);
        if (mSignUp) {
            checkPhoneIsRegistered();
        } else {
            requestVerifyCode();
            codeCountdown();

        }
    }

    @Override
    public void checkPhoneIsRegistered() {
        mAccountLogic.checkPhoneIsRegistered(mCountryCode.get(), mPhone,
                new ProxyLogicCallBack<Boolean>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Boolean value) {
                        // A registered phone ends the flow here and hides the progress flag.
                        // Otherwise it continues exactly as reset mode does.
                        if (true == value) {
                            ToastUtils.showShort(R.string.phone_registered);
                            mProgressDialogStatus.set(false);
                        } else {
                            requestVerifyCode();
                            codeCountdown();
                        }
                    }

                    @Override
                    protected void onProxyError(Object throwable) {
                        mProgressDialogStatus.set(false);
                        ToastUtils.showShort(R.string.try_again);

                    }
                });
    }

    /**
     * Hides the progress flag whatever the outcome. The returned string is not used.
     */
    private void requestVerifyCode() {
        mAccountLogic.getVerificationCode(mCountryCode.get(), mPhone,
                new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(String value) {
                        mProgressDialogStatus.set(false);
                    }

                    @Override
                    protected void onProxyError(Object throwable) {
                        mProgressDialogStatus.set(false);
                        ToastUtils.showShort(R.string.try_again);
                    }
                });
    }

    private void codeCountdown() {
        // Runs for 60 seconds and ticks once a second. Each tick sends the whole seconds left, so
        // 59400 ms gives 59.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRequestVerifyCodeCountdown.onNext((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Takes the timer out of the list first, so onDetach never cancels a timer that
                // has already finished.
                mCountdownTimers.remove(this);
                mRequestVerifyCodeCountdown.onNext(-1);
            }
        };
        // Each call adds another timer, and every running timer emits into the same subject.
        mCountdownTimers.add(timer);
        timer.start();
    }

    @Override
    public void getCountryCode() {

        // An error is ignored, so the country field keeps whatever value it had before.
        mAccountLogic.getCountryCode(
                new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(String value) {
                        Logger.d("CountryCode:" + value);
                        mCountryCode.set(value);
                    }

                    @Override
                    protected void onProxyError(Object throwable) {
                    }
                });

    }

    @Override
    public void selectCountry() {
        Intent intent = new Intent(getContainer(), RegionActivity.class);
        // The chosen region comes back through the activity's onActivityResult with request code
        // 71.
        getContainer().startActivityForResult(intent, 71);
    }

    @Override
    public void startSupportEmail() {

        Intent intent = new Intent(getContainer(), SupportActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void signUp() {
        mProgressDialogStatus.set(true);
        // A success goes on to updatePassWord with the same country, phone and code, which turns
        // the progress flag on again. An Integer error maps 20001 to verify_code_failed, 20003 to
        // phone_registered and any other code to try_again. A non-Integer error shows no toast,
        // and the progress flag is still hidden.
        mAccountLogic.signUp(mCountryCode.get(), mPhone, mVerifyCode, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String value) {
                SignUp2ViewModel.this.updatePassWord();
            }

            @Override
            protected void onProxyError(Object throwable) {
                if (throwable instanceof Integer) {
                    int errCode = (Integer) throwable;
                    if (errCode == 20001) {
                        ToastUtils.showShort(R.string.verify_code_failed);
                    } else if (errCode == 20003) {
                        ToastUtils.showShort(R.string.phone_registered);
                    } else {
                        ToastUtils.showShort(R.string.try_again);
                    }
                }

                mProgressDialogStatus.set(false);
            }
        });
    }

    @Override
    public void ShowUserTerms() {
        Intent intent = new Intent(getContainer(), UserDirectionsActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        // Lets the view react when the progress flag changes, through the base class's binding
        // helper.
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both result entry points hand off to EasyPermissions, which calls back into
        // onPermissionsGranted or onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1000 is handled. A grant starts the code request and the countdown
        // without showing the progress flag.
        if (requestCode == 1000) {
            requestVerifyCode();
            codeCountdown();
        }
    }

    /**
     * Shows an alert titled permission_tip whose confirm action opens the app's detail settings
     * screen.
     */
    private void showAlwayDeniedDialog(String message) {
        AlertDialogUtils.showNormalAlert(getContainer(),
                getContainer().getString(R.string.permission_tip),
                message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContainer().startActivity(
                                StartActivityUtil.getAppDetailSettingIntent(getContainer().getApplicationContext())
                        );
                    }
                },
                null,
                false
        );
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For request 1000, the settings alert appears only when SEND_SMS is among the denied
        // permissions.
        if (requestCode == 1000) {
            for (String item : perms) {
                if (item.equals(Manifest.permission.SEND_SMS)) {
                    showAlwayDeniedDialog(getContainer().getString(R.string.app_Sms_Permission));
                }
            }
        }
    }



    @Override
    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

    @Override
    public void updatePassWord() {
        mProgressDialogStatus.set(true);

        // Sends the current country code, phone, verify code and password. UpdatePassWordCallBack
        // ends the progress flag and handles the result.
        mAccountLogic.updatePassword(mCountryCode.get(), mPhone, mVerifyCode, mPassWord,
                new UpdatePassWordCallBack(getContainer().getLifecycleObservable()));


    }

    @Override
    public void startLogin() {
        // Finishing the activity returns the user to whichever screen is below it in the back
        // stack.
        getContainer().finish();

    }

    @Override
    public void setIsCheckTerm(boolean bya) {
        istermcheck = bya;
    }


    /**
     * 更新密码
     */
    private class UpdatePassWordCallBack extends ProxyLogicCallBack<Void> {

        /**
         * Carries the container's lifecycle observable up to the proxy callback base class.
         */
        public UpdatePassWordCallBack(TmLifecycleObservable lifecycleObservable) {
            super(lifecycleObservable);
        }

        @Override
        protected void onProxySuccess(Void event) {
            // Hides the progress flag and finishes the screen. The success toast appears only in
            // sign-up mode, so a password reset finishes silently.
            mProgressDialogStatus.set(false);
            Logger.d("VerifyCode:Success");
            startLogin();
            if (mSignUp)
                ToastUtils.showShort(R.string.sign_up_login_success);
        }

        @Override
        protected void onProxyError(Object throwable) {
            mProgressDialogStatus.set(false);
            Logger.d("VerifyCode:Error");

            // A network fault arrives as a String, a server answer as its Integer code.
            int errCode = throwable instanceof Integer ? (Integer) throwable : 0;
            // Only code 10004 counts as a wrong verify code. For example, a String network error
            // becomes 0 and shows try_again.
            if (errCode == 10004) {
                ToastUtils.showShort(R.string.verify_code_failed);
            } else {
                ToastUtils.showShort(R.string.try_again);
            }
        }
    }

}
