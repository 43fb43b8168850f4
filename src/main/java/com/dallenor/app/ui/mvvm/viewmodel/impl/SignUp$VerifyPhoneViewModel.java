/*
 * Drives phone-number sign-up. It keeps the phone, the country code and a progress flag, and
 * exposes the verify result, the code panel and a resend countdown as main-thread Rx streams.
 * getVerifyCode checks for a phone, shows progress and asks whether the number is registered; only
 * if it is not does it request an SMS code and start a 60-second countdown. signUp registers and
 * then signs in with the same code. A successful signIn or checkVerifyCode emits true and posts
 * PAGE and SIGN_UP_ENTITY on RxBus. onAttach creates all state and onDetach releases the bus
 * subscription and the timer.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.SupportActivity;
import com.dallenor.app.ui.fragment.SignUp$VerifyPhoneFragment;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$VerifyPhoneViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.CountryEntity;
import com.dallenor.core.common.rxbus.entity.SignUpEntity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.login.PhoneVerifyCodeLoginEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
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
 * 手机号，验证码
 */
public class SignUp$VerifyPhoneViewModel extends ViewModel<SignUp$VerifyPhoneFragment>
        implements ISignUp$VerifyPhoneViewModel, EasyPermissions.PermissionCallbacks {
    /**
     * Taken from the application component at construction, shared by every request this model
     * makes.
     */
    private IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    private String mPhone;

    /**
     * PublishSubjects replay nothing, so a view that subscribes after a value is emitted misses
     * it; the view should subscribe before triggering the requests.
     */
    private PublishSubject<Boolean> mCheckVerifyCodeResult, mVerifyCodePanel;

    /**
     * Emits whole seconds left while counting down, then -1 once the countdown ends.
     */
    private PublishSubject<Integer> mRequestVerifyCodeCountdown;

    /**
     * Stays null until getCountryCode succeeds or a SIGN_UP_COUNTRY_ENTITY bus event arrives;
     * every account call passes its current value as is.
     */
    private ObservableField<String> mCountryCode;

    /**
     * Kept only so onDetach can unsubscribe from the bus.
     */
    private Subscription mCountrySub;

    /**
     * At most one countdown runs, because codeCountdown cancels the previous one and onDetach
     * cancels and clears it.
     */
    private CountDownTimer mCountDownTimer;

    private AlwaysObservableBoolean mProgressDialogStatus;

    public SignUp$VerifyPhoneViewModel(SignUp$VerifyPhoneFragment callback, ViewLayer viewLayer) {
        super(callback, viewLayer);
    }

    @Override
    protected void onAttach() {
        mCheckVerifyCodeResult = PublishSubject.create();

        mVerifyCodePanel = PublishSubject.create();

        mRequestVerifyCodeCountdown = PublishSubject.create();

        mCountryCode = new ObservableField<>();
        // The listener sees every bus event and reacts only to the SIGN_UP_COUNTRY_ENTITY type
        // string. Events of that type must carry a CountryEntity, or the cast fails.
        mCountrySub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {

                if (TextUtils.equals("SIGN_UP_COUNTRY_ENTITY", busData.getType())) {

                    CountryEntity entity = (CountryEntity) busData.getData();

                    mCountryCode.set(entity.getCountry());
                }
            }
        });

        mProgressDialogStatus = new AlwaysObservableBoolean();
    }

    @Override
    protected void onDetach() {
        // Unsubscribing stops bus events from writing into a detached model. Cancelling the timer
        // stops ticks from reaching the countdown subject after detach.
        mCountrySub.unsubscribe();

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
    public Observable<Boolean> checkVerifyCodeResult() {
        // Both subscription and delivery are moved to the main thread, so view callbacks may touch
        // widgets directly; the same holds for the other two streams.
        return mCheckVerifyCodeResult.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> requestVerifyCodeCountdown() {
        return mRequestVerifyCodeCountdown.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> verifyCodePanel() {
        return mVerifyCodePanel.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    @Override
    public void checkVerifyCode(final String verifyCode) {

        // Uses the current country code and phone together with the given code. Success emits
        // true, then posts a PAGE event with 1 and a SignUpEntity holding all three values.
        // Failure emits false and shows a toast.
        mAccountLogic.checkVerificationCodeIsCorrect(mCountryCode.get(), mPhone, verifyCode, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void result) {

                Logger.d("CheckVerifyCode:onProxySuccess");

                mCheckVerifyCodeResult.onNext(true);

                RxBus.post(new BusData("PAGE", 1));

                RxBus.post(new BusData("SIGN_UP_ENTITY", new SignUpEntity(mCountryCode.get(), mPhone, verifyCode)));
            }

            @Override
            protected void onProxyError(Object error) {

                Logger.d("CheckVerifyCode:onProxyError");

                mCheckVerifyCodeResult.onNext(false);

                ToastUtils.showShort(R.string.verify_code_failed);
            }
        });
    }

    @Override
    public void getVerifyCode() {
        // TextUtils.isEmpty treats both null and "" as empty; in that case no progress is shown
        // and no request is made.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getContainer().getString(R.string.phone_empty));
            return;
        }

        // Progress stays on until the chain finishes: it is cleared in checkPhoneIsRegistered's
        // registered or error branch, or in requestVerifyCode's callbacks.
        mProgressDialogStatus.set(true);

        checkPhoneIsRegistered();
    }

    @Override
    public void checkPhoneIsRegistered() {
        mAccountLogic.checkPhoneIsRegistered(mCountryCode.get(), mPhone, new ProxyLogicCallBack<Boolean>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Boolean isRegistered) {

                // A registered number only gets a toast. Otherwise the code request and the
                // countdown start together, before the request's outcome is known, so the timer
                // runs even if sending fails.
                if (true == isRegistered) {
                    ToastUtils.showShort(R.string.phone_registered);
                    mProgressDialogStatus.set(false);
                } else {
                    requestVerifyCode();
                    codeCountdown();
                }
            }

            @Override
            protected void onProxyError(Object error) {

                mProgressDialogStatus.set(false);

                ToastUtils.showShort(R.string.try_again);
            }
        });
    }

    private void requestVerifyCode() {

        // The code panel is shown before the server answers, and is not hidden again if the
        // request fails.
        mVerifyCodePanel.onNext(true);

        mAccountLogic.getVerificationCode(mCountryCode.get(), mPhone, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String result) {

                // The returned string is ignored; success only ends the progress dialog.
                mProgressDialogStatus.set(false);
            }

            @Override
            protected void onProxyError(Object error) {

                mProgressDialogStatus.set(false);

                ToastUtils.showShort(R.string.try_again);
            }
        });
    }

    private void codeCountdown() {
        // Cancelling first keeps repeated requests from running two timers that would emit
        // interleaved values on the same subject.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // 60,000 ms total with a tick every 1,000 ms. Each tick truncates the remaining
        // milliseconds to seconds, so 45,300 ms left emits 45. Ticks are never negative, so the -1
        // from onFinish cannot be confused with one.
        mCountDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRequestVerifyCodeCountdown.onNext((int) (millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                mRequestVerifyCodeCountdown.onNext(-1);
            }
        }.start();
    }

    @Override
    public void getCountryCode() {
        // An error is ignored, so the country code keeps whatever value it already had, possibly
        // null.
        mAccountLogic.getCountryCode(new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String countryCode) {

                Logger.d("CountryCode:" + countryCode);

                mCountryCode.set(countryCode);
            }

            @Override
            protected void onProxyError(Object error) {

            }
        });
    }

    @Override
    public void selectCountry() {
        Intent intent = new Intent(getContainer().getContext(), RegionActivity.class);
        // Started for a result with request code 71, but this class never reads that result.
        getContainer().getActivity().startActivityForResult(intent, 71);
    }

    @Override
    public void startSupportEmail() {
        Intent intent = new Intent(getContainer().getContext(), SupportActivity.class);
        getContainer().getActivity().startActivity(intent);
    }

    @Override
    public void signUp(final String verifyCode) {

        // Progress stays on across both signUp and the following signIn. A signUp error emits
        // false and clears progress without any toast.
        mProgressDialogStatus.set(true);

        mAccountLogic.signUp(mCountryCode.get(), mPhone, verifyCode, new ProxyLogicCallBack<String>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(String result) {
                signIn(verifyCode);
            }

            @Override
            protected void onProxyError(Object error) {
                mCheckVerifyCodeResult.onNext(false);

                mProgressDialogStatus.set(false);
            }
        });
    }

    @Override
    public void ShowUserTerms() {
        Intent intent = new Intent(getContainer().getContext(), UserDirectionsActivity.class);
        getContainer().getActivity().startActivity(intent);
    }

    /**
     * Signs in with the code just used to register. Success repeats checkVerifyCode's success
     * path, emitting true and posting the same two bus events, and also clears progress.
     */
    public void signIn(final String verifyCode) {
        PhoneVerifyCodeLoginEntity entity = new PhoneVerifyCodeLoginEntity();
        entity.setArea(mCountryCode.get());
        entity.setPhone(mPhone);
        entity.setVerifyCode(verifyCode);
        mAccountLogic.signIn(entity, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void entity) {

                Logger.d("signIn:onProxySuccess");

                mCheckVerifyCodeResult.onNext(true);

                mProgressDialogStatus.set(false);

                RxBus.post(new BusData("PAGE", 1));

                RxBus.post(new BusData("SIGN_UP_ENTITY", new SignUpEntity(mCountryCode.get(), mPhone, verifyCode)));

            }

            @Override
            protected void onProxyError(Object error) {

                Logger.d("signIn:onProxyError");

                mCheckVerifyCodeResult.onNext(false);

                mProgressDialogStatus.set(false);

                ToastUtils.showShort(R.string.try_again);
            }
        });
    }

    @Override
    public void addProgressDialogStatusChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permission-result entry points forward to EasyPermissions with this model as the
        // callback, so outcomes arrive in onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1000 is handled. Granting it runs the same step as an unregistered
        // number: request the code and start the countdown.
        if (requestCode == 1000) {
            requestVerifyCode();
            codeCountdown();
        }
    }

    private void showAlwayDeniedDialog(String content) {
        // The dialog's positive action opens this app's settings page, where the user can grant a
        // permission that was permanently denied.
        AlertDialogUtils.showNormalAlert(getContainer().getActivity(), getContainer().getString(R.string.permission_tip), content,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        getContainer().startActivity(StartActivityUtil.
                                getAppDetailSettingIntent(getContainer().getActivity().getApplicationContext()));
                    }
                }, null, false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each SEND_SMS entry in the denied list for request 1000 opens its own dialog; other
        // permissions are ignored.
        if (requestCode == 1000) {
            for (String permission : perms) {
                if (permission.equals("android.permission.SEND_SMS")) {
                    showAlwayDeniedDialog(getContainer().getString(R.string.app_Sms_Permission));
                }
            }
        }
    }
}
