/*
 * View model of the add-friend screen. It opens the search and phone-contact screens directly. For
 * Facebook contacts it first asks the account logic whether a third-party account is already
 * bound. If it is bound, or the check fails, the Facebook friend screen opens. Otherwise a
 * Facebook login runs with email and user_friends read permissions, the resulting access token is
 * bound to the account, and then the friend screen opens. The activity must forward
 * onActivityResult, because the login result only reaches FacebookAuthCallback through the
 * CallbackManager created at attach.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dallenor.app.ui.activity.AddFriendActivity;
import com.dallenor.app.ui.activity.FacebookFriendActivity;
import com.dallenor.app.ui.activity.PhoneContactActivity;
import com.dallenor.app.ui.activity.SearchFriendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IAddFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.Arrays;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class AddFriendViewModel extends ViewModel<AddFriendActivity> implements IAddFriendViewModel {
    @Inject
    IAccountLogic mAccountLogic;

    /**
     * Set true before each account-logic request and false in both of its callbacks; the view
     * observes it through addProgressDialogStatusChangedCallback.
     */
    private AlwaysObservableBoolean mProgressDialogStatus;

    /**
     * Receives the forwarded activity results and dispatches the login outcome to
     * mFacebookAuthCallback, once initFaceBookAuthSDK has registered both with LoginManager.
     */
    private CallbackManager mFaceBookCallbackManager;
    private FacebookAuthCallback mFacebookAuthCallback;

    /**
     * Same object as the container, held as BaseAppCompatActivity to reach getLifecycleObservable
     * for the request callbacks.
     */
    private BaseAppCompatActivity mAppCompatActivity;

    public AddFriendViewModel(AddFriendActivity container, ViewLayer defaultLayer) {
        super(container, defaultLayer);

        // Injected in the constructor, so mAccountLogic is available before onAttach.
        DaggerApplication.getAppComponent().inject(this);
        mAppCompatActivity = container;
    }

    @Override
    protected void onAttach() {
        // Creates the progress flag and the Facebook callback manager; onActivityResult and the
        // click handlers depend on these, so attach must come first.
        initData();
    }

    private void initData() {
        mProgressDialogStatus = new AlwaysObservableBoolean();
        initFaceBookAuthSDK();
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void onClickSearch() {
        Intent intent = new Intent(getContainer(), SearchFriendActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickPhoneContact() {
        Intent intent = new Intent(getContainer(), PhoneContactActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickFacebookContact() {
        mProgressDialogStatus.set(true);
        // Three outcomes: true opens the friend list, false starts the Facebook login, and an
        // error still opens the friend list.
        mAccountLogic.checkIsBindThirdPartAccount(6,GSPSharedPreferences.getInstance().getToken(),
                new ProxyLogicCallBack<Boolean>(mAppCompatActivity.getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Boolean aBoolean) {
                        mProgressDialogStatus.set(false);
                        if (aBoolean) {
                            Intent intent = new Intent(getContainer(), FacebookFriendActivity.class);
                            getContainer().startActivity(intent);
                        } else {
                            bindFacebookAccount();
                        }
                    }

                    @Override
                    protected void onProxyError(Object o) {
                        mProgressDialogStatus.set(false);
                        Intent intent = new Intent(getContainer(), FacebookFriendActivity.class);
                        getContainer().startActivity(intent);
                    }
                });
    }

    @Override
    public String getMyId() {
        // Fills the my_dallenor_id format string with the current user's uid.
        return String.format(getContainer().getString(R.string.my_dallenor_id), mAccountLogic.getCurrentUser().getUserInfo().getUid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Required forwarding: without it the login result never reaches FacebookAuthCallback.
        mFaceBookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void bindFacebookAccount() {
        // Logging out first clears any cached Facebook session, so the login always prompts
        // afresh.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(getContainer(), Arrays.asList("email", "user_friends"));
    }

    private void initFaceBookAuthSDK() {
        mFacebookAuthCallback = new FacebookAuthCallback();
        mFaceBookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFaceBookCallbackManager, mFacebookAuthCallback);
    }

    /**
     * Only onSuccess continues the flow; cancel and error just show a retry toast.
     */
    private class FacebookAuthCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logger.d("FacebookAuth:" + "Success");
            onFaceBookAuthSuccess(loginResult.getAccessToken().getToken());
        }

        @Override
        public void onCancel() {
            Logger.d("FacebookAuth:" + "Cancel");
            ToastUtils.showShort(R.string.try_again);
        }

        @Override
        public void onError(FacebookException error) {
            Logger.d("FacebookAuth Error:" + error.toString());
            ToastUtils.showShort(R.string.try_again);
        }

        /**
         * Binds the Facebook access token to the account stored in preferences, with progress
         * shown during the request.
         */
        private void onFaceBookAuthSuccess(String token) {
            mProgressDialogStatus.set(true);
            DaggerApplication.getAppComponent().getAccountLogic().bindFacebookAccount(GSPSharedPreferences.getInstance().getToken(), token,
                    new ProxyLogicCallBack<Void>(mAppCompatActivity.getLifecycleObservable()) {
                        @Override
                        protected void onProxySuccess(Void aVoid) {
                            mProgressDialogStatus.set(false);
                            Intent intent = new Intent(getContainer(), FacebookFriendActivity.class);
                            getContainer().startActivity(intent);
                        }

                        @Override
                        protected void onProxyError(Object o) {
                            mProgressDialogStatus.set(false);
                            // An error value of 30006 logs out of Facebook and shows the
                            // already-bound message; any other value shows the retry toast.
                            if (30006 == (int) o) {
                                LoginManager.getInstance().logOut();
                                ToastUtils.showShort(R.string.facebook_account_already_bind);
                            } else {
                                ToastUtils.showShort(R.string.try_again);
                            }
                        }
                    });
        }
    }
}
