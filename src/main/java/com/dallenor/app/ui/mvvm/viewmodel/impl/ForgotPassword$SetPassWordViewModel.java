/*
 * Final step of the forgot-password flow: it sets a new password for an account whose country
 * code, phone and verify code arrive earlier on the RxBus. onAttach subscribes to the bus and
 * builds the progress flag and the shared update callback, and onDetach drops the subscription.
 * The view passes the typed password through setPassWord, then calls updatePassWord, which
 * validates it, raises the progress flag and hands everything to the account logic. The callback
 * lowers the flag on either outcome and, on success, restarts the app at the sign-in screen.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.fragment.ForgotPassWord$SetPassWordFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPassword$SetPassWordViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.ForgotPassWordEntity;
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

import rx.Subscription;
import rx.functions.Action1;

public class ForgotPassword$SetPassWordViewModel extends ViewModel<ForgotPassWord$SetPassWordFragment> implements IForgotPassword$SetPassWordViewModel {
    /**
     * Resolved from the app's Dagger component as a field initializer, so each view model gets it
     * at construction.
     */
    IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();
    private Subscription mForgotPassWordSubscription;
    private AlwaysObservableBoolean mProgressDialogStatus;
    private String mPassWord;
    private String mCountryCode;
    private String mPhone;
    private String mVerifyCode;
    private UpdatePassWordCallBack mUpdatePassWordCallBack;

    public ForgotPassword$SetPassWordViewModel(ForgotPassWord$SetPassWordFragment view, ViewLayer viewLayer) {
        super(view, viewLayer);
    }

    @Override
    protected void onAttach() {
        // Fills the three account fields from a forgot-password entity event. They stay null until
        // such an event arrives, and updatePassWord sends whatever they hold at that moment.
        mForgotPassWordSubscription = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("FORGOT_PASS_WORD_ENTITY" == busData.getType()) {
                    ForgotPassWordEntity entity = (ForgotPassWordEntity) busData.getData();
                    mCountryCode = entity.getCountryCode();
                    mPhone = entity.getPhone();
                    mVerifyCode = entity.getVerifyCode();
                }
            }
        });
        // One callback instance, tied to the container's lifecycle observable, is reused for every
        // updatePassWord call.
        mUpdatePassWordCallBack = new UpdatePassWordCallBack(getContainer().getLifecycleObservable());
        mProgressDialogStatus = new AlwaysObservableBoolean();
    }

    @Override
    protected void onDetach() {
        mForgotPassWordSubscription.unsubscribe();
    }

    @Override
    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

    @Override
    public void updatePassWord() {
        // A password the check rejects only shows a toast: the progress flag stays down and no
        // request goes out.
        if (!SystemUtils.isPassword(mPassWord)) {
            ToastUtils.showShort(R.string.illegal_password);
            return;
        }

        // Raised before the request; both branches of UpdatePassWordCallBack lower it again.
        mProgressDialogStatus.set(true);

        mAccountLogic.updatePassword(mCountryCode, mPhone, mVerifyCode, mPassWord, mUpdatePassWordCallBack);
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
        // CLEAR_TASK with NEW_TASK empties the current task, so sign-in becomes its root and Back
        // cannot return to the reset screens.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContainer().getActivity().startActivity(in);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        // Registers the view's callback on the progress flag so each set on it reaches the view.
        addObservableBinding(mProgressDialogStatus, callback);
    }

}
