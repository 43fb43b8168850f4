/*
 * Collects a user name and password, checks the password format locally, and sends both to the
 * account logic with the uid stored in shared preferences. On success it opens the
 * registration-completion screen. On failure it shows a toast chosen by the error code. The view
 * fills the two setters, then calls setUserNamePassWord, and watches the progress flag through
 * addProgressDialogStatusChangedCallback. onAttach must run before either of those calls, because
 * it creates the flag.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;

import com.dallenor.app.ui.activity.CompleteRegisterActivity;
import com.dallenor.app.ui.fragment.SignUp$SetUserNamePassWordFragment;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUp$SetUserNamePassWordViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class SignUp$SetUserNamePassWordViewModel extends ViewModel<SignUp$SetUserNamePassWordFragment>
        implements ISignUp$SetUserNamePassWordViewModel {

    /**
     * Fetched from the application's component when the instance is constructed, so every call in
     * this class goes through the same account logic object.
     */
    IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    private String mUserName, mPassWord;

    /**
     * Set to true just before the request and back to false in both callbacks, so the progress
     * dialog is hidden whether the request succeeds or fails.
     */
    private AlwaysObservableBoolean mProgressDialogStatus;

    public SignUp$SetUserNamePassWordViewModel(SignUp$SetUserNamePassWordFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        mProgressDialogStatus = new AlwaysObservableBoolean();
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void setPassWord(String password) {
        this.mPassWord = password;
    }

    @Override
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @Override
    public void setUserNamePassWord() {

        // Only the password is validated here; the user name is passed on unchecked. An invalid
        // password stops the call before any progress is shown or request is sent.
        if (!SystemUtils.isPassword(mPassWord)) {
            ToastUtils.showShort(R.string.illegal_password);
            return;
        }
        // The uid is read at submit time rather than cached, so it reflects whatever an earlier
        // step stored.
        String uid = GSPSharedPreferences.getInstance().getUid();
        mProgressDialogStatus.set(true);
        mAccountLogic.setUserNameAndPassword(uid, mUserName, mPassWord, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void result) {

                mProgressDialogStatus.set(false);

                startCompleteRegister();

            }

            @Override
            protected void onProxyError(Object error) {

                // The flag is cleared before the toast in either branch. The instanceof test
                // guards the unboxing cast: a null or non-Integer error falls through to the
                // generic message.
                mProgressDialogStatus.set(false);

                // 20002: user name already taken
                if (error instanceof Integer && 20002 == (int) error)
                    ToastUtils.showShort(R.string.username_is_used);
                else ToastUtils.showShort(R.string.set_error);
            }
        });
    }

    private void startCompleteRegister() {
        // The intent is built from the container's context and launched from its activity. The
        // current screen is not finished here.
        Intent intent = new Intent(getContainer().getContext(), CompleteRegisterActivity.class);
        getContainer().getActivity().startActivity(intent);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }
}
