/*
 * Phone-verification step of the forgot-password flow, which also lets the user set the new
 * password on the same screen. getVerifyCode checks that a phone was entered, raises the progress
 * flag and asks the account logic whether the phone is registered. Only a registered phone opens
 * the verify-code panel, requests a code and starts a 60-second resend countdown. The country code
 * comes from getCountryCode, from bus events posted by ForgotPasswordViewModel.setCountryCode, or
 * from the region picker opened by selectCountry. Phone, code and password are pushed in by the
 * view's setters and read when updatePassWord runs; onDetach stops the bus subscription and any
 * running timer.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.activity.SupportActivity;
import com.dallenor.app.ui.fragment.ForgotPassWord$VerifyPhoneFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$VerifyPhoneViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.CountryEntity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.RegionActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ForgotPassword$VerifyPhoneViewModel extends ViewModel<ForgotPassWord$VerifyPhoneFragment> implements IForgotPassword$VerifyPhoneViewModel {

    private IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();
    private AlwaysObservableBoolean mProgressDialogStatus;
    private PublishSubject<Boolean> mCheckVerifyCodeResult;
    private PublishSubject<Boolean> mVerifyCodePanel;
    private PublishSubject<Integer> mRequestVerifyCodeCountdown;
    private ObservableField<String> mCountryCode;
    private String mPhone;
    private String mVerifyCode;
    private String mPassWord;
    private Subscription mCountrySub;
    private UpdatePassWordCallBack mUpdatePassWordCallBack;
    private CountDownTimer mCountDownTimer;

    public ForgotPassword$VerifyPhoneViewModel(ForgotPassWord$VerifyPhoneFragment view, ViewLayer viewLayer) {
        super(view, viewLayer);
    }

    @Override
    protected void onAttach() {
        // Subjects are built on each attach and exposed to the view through the main-thread
        // wrappers below. As PublishSubjects they hold no past values, so a view that subscribes
        // late misses earlier emissions.
        mCheckVerifyCodeResult = PublishSubject.create();
        mVerifyCodePanel = PublishSubject.create();
        mRequestVerifyCodeCountdown = PublishSubject.create();
        mCountryCode = new ObservableField<>();
        // Keeps the country field in step with the country chosen on the parent screen; the bound
        // view sees each set through the ObservableField.
        mCountrySub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("FORGOT_PASS_WORD_COUNTRY_ENTITY" == busData.getType()) {
                    CountryEntity entity = (CountryEntity) busData.getData();
                    mCountryCode.set(entity.getCountry());
                }
            }
        });
        mProgressDialogStatus = new AlwaysObservableBoolean();
        mUpdatePassWordCallBack = new UpdatePassWordCallBack(getContainer().getLifecycleObservable());
    }

    @Override
    protected void onDetach() {
        mCountrySub.unsubscribe();
        // The timer only exists after a registered phone started a countdown. Cancelling stops
        // ticks reaching the subject after detach, and clearing the field keeps a second detach
        // from cancelling it again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public ObservableField<String> countryCode() {
        return mCountryCode;
    }

    @Override
    public void setPhone(String phone) {
        mPhone = phone;
    }

    @Override
    public void checkVerifyCode(String verifyCode) {
        // Only stores the code for updatePassWord; nothing is checked against the server here.
        mVerifyCode = verifyCode;
    }

    @Override
    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

    @Override
    public void updatePassWord() {
        if (!SystemUtils.isPassword(mPassWord)) {
            ToastUtils.showShort(R.string.illegal_password);
            return;
        }

        mProgressDialogStatus.set(true);

        // Reads the country field at call time, so a country picked after the code was requested
        // is the one sent.
        mAccountLogic.updatePassword(mCountryCode.get(), mPhone, mVerifyCode, mPassWord, mUpdatePassWordCallBack);
    }

    @Override
    public void getVerifyCode() {
        // A null or empty phone stops here with a toast, before the progress flag is raised.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getContainer().getString(R.string.phone_empty));
            return;
        }
        mProgressDialogStatus.set(true);
        // The flag raised above is lowered by the registration callback when the phone is
        // unregistered or the check fails, or otherwise later by the verify-code callback.
        checkPhoneIsRegistered();
    }

    @Override
    public Observable<Boolean> checkVerifyCodeResult() {
        // Emissions are delivered on the Android main thread, so subscribers may touch views even
        // when onNext is called from a logic callback or the timer.
        return mCheckVerifyCodeResult.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> verifyCodePanel() {
        return mVerifyCodePanel.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> requestVerifyCodeCountdown() {
        return mRequestVerifyCodeCountdown.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void checkPhoneIsRegistered() {

        mAccountLogic.checkPhoneIsRegistered(mCountryCode.get(), mPhone, new ProxyLogicCallBack<Boolean>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Boolean isRegistered) {
                Logger.d("CheckPhoneIsRegistered:onProxySuccess");
                // A registered phone opens the code panel and starts the countdown at once,
                // without waiting for the code request to succeed. An unregistered one lowers the
                // flag here, since no further request follows.
                if (true == isRegistered) {
                    requestVerifyCode();
                    codeCountdown();
                } else {
                    ToastUtils.showShort(R.string.not_registered_user);
                    mProgressDialogStatus.set(false);
                }
            }

            @Override
            protected void onProxyError(Object o) {
                mProgressDialogStatus.set(false);
                Logger.d("CheckPhoneIsRegistered:onProxyError");
                ToastUtils.showShort(R.string.try_again);
            }
        });
    }


    private void requestVerifyCode() {
        // Opens the verify-code panel before the request goes out; the panel stays open even if
        // the request then fails.
        mVerifyCodePanel.onNext(true);
        mAccountLogic.getVerificationCode(mCountryCode.get(), mPhone, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String verifyCode) {
                // The returned value is not kept; the code used later is the one the user enters
                // through checkVerifyCode.
                mProgressDialogStatus.set(false);
                Logger.d("VerifyCode:onProxySuccess");
            }

            @Override
            protected void onProxyError(Object o) {
                mProgressDialogStatus.set(false);
                Logger.d("VerifyCode:onProxyError");
                ToastUtils.showShort(R.string.try_again);
            }
        });
    }

    private void codeCountdown() {
        // Counts down 60,000 ms in 1,000 ms steps. Each tick emits whole seconds left (for
        // example, 42,300 ms gives 42 after integer division), and finishing emits -1 as the end
        // marker for the view.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mRequestVerifyCodeCountdown.onNext((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mRequestVerifyCodeCountdown.onNext(-1);
            }
        }.start();
    }

    @Override
    public void getCountryCode() {
        // Unlike the other requests, this one leaves the progress flag alone; success overwrites
        // any country already set.
        mAccountLogic.getCountryCode(new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {

            @Override
            protected void onProxySuccess(String countryCode) {
                Logger.d("CountryCode:" + countryCode);
                mCountryCode.set(countryCode);
            }

            @Override
            protected void onProxyError(Object o) {
                Logger.d("CountryCode:onProxyError");
                ToastUtils.showShort(R.string.try_again);
            }
        });

    }

    @Override
    public void selectCountry() {
        Intent in = new Intent(getContainer().getContext(), RegionActivity.class);
        // The picked region comes back through the activity's onActivityResult under request code
        // 61.
        getContainer().getActivity().startActivityForResult(in, 61);
    }

    @Override
    public void startSupportEmail() {
        Intent in = new Intent(getContainer().getContext(), SupportActivity.class);
        getContainer().getActivity().startActivity(in);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    private class UpdatePassWordCallBack extends ProxyLogicCallBack<Void> {

        /**
         * callback constructor
         *
         * @param lifecycle the view layer lifecycle
         */
        public UpdatePassWordCallBack(TmLifecycleObservable lifecycle) {
            super(lifecycle);
        }

        @Override
        protected void onProxySuccess(Void aVoid) {
            mProgressDialogStatus.set(false);
            Logger.d("VerifyCode:Success");
            // Same handling as the set-password step: the flag is lowered on either outcome, and
            // sign-in is restarted on success.
            startLogin();
        }

        @Override
        protected void onProxyError(Object o) {
            mProgressDialogStatus.set(false);
            Logger.d("VerifyCode:Error");
            ToastUtils.showShort(R.string.try_again);
        }
    }

    private void startLogin() {
        Intent in = new Intent(getContainer().getContext(), SignInActivity.class);
        // Clears the task so sign-in is its only screen after the reset.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContainer().getActivity().startActivity(in);
    }

}
