/*
 * Backs the profile and settings screen by holding observable state for the current user, an
 * update tip, a progress-dialog flag and whether a Facebook account is bound, and the fragment
 * registers change callbacks on each of them. onAttach has to run before any other call, because
 * it creates these observables, the debug command and the Facebook callback registration. Sign-out
 * and Facebook binding raise the progress flag, call the account logic, and clear the flag in both
 * outcomes. Facebook login results reach FacebookAuthCallback only when the fragment forwards
 * onActivityResult here. A successful login then binds the returned access token to the stored
 * session token.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IProfileAndSettingsViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.command.ICommand;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.test.ui.DebugActivity;

import java.util.Arrays;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class ProfileAndSettingsViewModel extends ViewModel<ProfileAndSettingsFragment> implements IProfileAndSettingsViewModel {
    private AlwaysObservableField<FriendEntity> mCurrentUser;
    private ObservableBoolean mUpdateTip;
    private ObservableBoolean mProgressDialogStatus;
    private ICommand<Void> mDebugCommand;
    private CallbackManager mFaceBookCallbackManager;
    private FacebookAuthCallback mFacebookAuthCallback;
    private AlwaysObservableBoolean mIsBindFacebookAccount;

    /**
     * Same object as the container, kept under its BaseFragment type so the async callbacks can
     * reach getLifecycleObservable, getContext and startActivity.
     */
    private BaseFragment mFragment;

    public ProfileAndSettingsViewModel(ProfileAndSettingsFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mFragment = container;
    }

    @Override
    protected void onAttach() {
        // Every field stays null until this runs, so no add...Callback method or action may be
        // called before attach.
        initData();
        initCommand();
    }

    private void initData() {
        mCurrentUser = new AlwaysObservableField<>();
        mUpdateTip = new ObservableBoolean(false);
        mProgressDialogStatus = new ObservableBoolean(false);

        mIsBindFacebookAccount = new AlwaysObservableBoolean();

        // Creates the callback manager that onActivityResult forwards to; without this
        // registration no Facebook login result is delivered.
        initFaceBookAuthSDK();
    }

    private void initCommand() {
        mDebugCommand = new ICommand<Void>() {
            @Override
            public void execute(Void parameter) {
                // The Void parameter is ignored; each execution just opens DebugActivity from the
                // container's hosting activity.
                Intent intent = new Intent(getContainer().getActivity(), DebugActivity.class);
                getContainer().startActivity(intent);
            }
        };
    }

    @Override
    public void addCurrentUserInfoChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCurrentUser, callback);
    }

    @Override
    public void addUpdateTipChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mUpdateTip, callback);
    }

    @Override
    public void addProgressDialogVisibleChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void addIsBindFacebookAccount(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mIsBindFacebookAccount, callback);
    }

    @Override
    public void updateCurrentUser(FriendEntity currentUser) {
        mCurrentUser.set(currentUser);
    }

    @Override
    public void setUpdateTip(Boolean isShow) {
        mUpdateTip.set(isShow);
    }

    @Override
    public void logout() {
        // Shows the progress dialog before the async sign-out starts; both the success and the
        // error callback hide it again.
        mProgressDialogStatus.set(true);
        DaggerApplication.getAppComponent().getAccountLogic().signOut(new ProxyLogicCallBack<Void>(mFragment.getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void entity) {
                Intent intent = new Intent(mFragment.getContext(), SignInActivity.class);
                // NEW_TASK combined with CLEAR_TASK wipes the current task, so back navigation
                // cannot return to screens of the signed-out session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mFragment.startActivity(intent);

                mProgressDialogStatus.set(false);
            }

            @Override
            protected void onProxyError(Object errorObj) {
                mProgressDialogStatus.set(false);
            }
        });
    }

    @Override
    public ICommand<Void> debugCommand() {
        return mDebugCommand;
    }

    @Override
    public boolean isDebug() {
        // Reads the debug switch from the Common section of the config and falls back to false
        // when the key is missing.
        return CfgIni.getInstance().getValue("Common", "debug", false);
    }

    @Override
    public void checkIsBindFacebookAccount() {
        // Asks the server using the stored session token; success passes the server's answer on,
        // while any error is reported to listeners as not bound.
        DaggerApplication.getAppComponent().getAccountLogic().checkIsBindThirdPartAccount(6, GSPSharedPreferences.getInstance().getToken(),
                new ProxyLogicCallBack<Boolean>(mFragment.getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Boolean entity) {
                        if (entity) {
                            mIsBindFacebookAccount.set(true);
                        } else {
                            mIsBindFacebookAccount.set(false);
                        }
                    }

                    @Override
                    protected void onProxyError(Object errorObj) {
                        mIsBindFacebookAccount.set(false);
                    }
                });
    }

    @Override
    public void bindFacebookAccount() {
        // Drops any cached Facebook session first, so the login flow does not start from a
        // previous account's token, then requests the email and friends read permissions.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(getContainer(),
                Arrays.asList("email", "user_friends"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment must call this from its own onActivityResult; otherwise the callback
        // manager never sees the login result and FacebookAuthCallback never fires.
        mFaceBookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initFaceBookAuthSDK() {
        mFacebookAuthCallback = new FacebookAuthCallback();
        mFaceBookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFaceBookCallbackManager, mFacebookAuthCallback);
    }

    /**
     * Receives the login outcome registered in initFaceBookAuthSDK; only onSuccess goes on to the
     * server, while cancel and error show a retry toast and leave the bind state unchanged.
     */
    private class FacebookAuthCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logger.d("FacebookAuth:Success");
            // Only the access token string is passed on; the rest of the LoginResult is not used.
            onFaceBookAuthSuccess(loginResult.getAccessToken().getToken());
        }

        @Override
        public void onCancel() {
            Logger.d("FacebookAuth:Cancel");
            ToastUtils.showShort(R.string.try_again);
        }

        @Override
        public void onError(FacebookException error) {
            Logger.d("FacebookAuth Error:" + error.toString());
            ToastUtils.showShort(R.string.try_again);
        }

        private void onFaceBookAuthSuccess(String token) {
            mProgressDialogStatus.set(true);
            // Sends the app's session token together with the Facebook token so the server can
            // link the two accounts.
            DaggerApplication.getAppComponent().getAccountLogic().bindFacebookAccount(GSPSharedPreferences.getInstance().getToken(), token, new ProxyLogicCallBack<Void>(mFragment.getLifecycleObservable()) {

                @Override
                protected void onProxySuccess(Void entity) {
                    // Marks the account as bound before hiding the progress dialog, so listeners
                    // see the new state right away.
                    mIsBindFacebookAccount.set(true);
                    mProgressDialogStatus.set(false);
                    ToastUtils.showShort(R.string.send_request_success);
                }

                @Override
                protected void onProxyError(Object errorObj) {
                    mProgressDialogStatus.set(false);
                    // 30006: this Facebook account is already bound
                    if (30006 == (int) errorObj) {
                        // Drops the Facebook session of the account that could not be bound.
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
