/*
 * Shows the user's Facebook friends page by page. checkFbAccessToken picks one of three paths.
 * With no token, it registers a login callback and starts login with email and user_friends read
 * permissions. With an expired token, it refreshes asynchronously and falls back to login if the
 * refresh fails. Otherwise it loads the first page at once. A successful login or refresh calls
 * loadHomePage, which shows the progress dialog and reloads page 1, while loadNextPage appends
 * later pages. The footer state signals whether more pages may follow, and the activity must
 * forward onActivityResult so the login result reaches the callback manager.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dallenor.app.ui.activity.FacebookFriendActivity;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IFacebookFriendViewModel;
import com.dallenor.core.component.application.AnalyticsApplication;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.Arrays;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;

public class FacebookFriendViewModel extends ViewModel<FacebookFriendActivity> implements IFacebookFriendViewModel {
    //Business
    private IContactLogic mContactLogic;
    //SDK Callback
    private FacebookAuthCallback mFacebookAuthCallback;

    //Attribute
    private ObservableArrayList<UserInfoEntity> mList;
    //Facebook callback manager
    private CallbackManager mFaceBookCallbackManager;
    //page
    private int mPage;
    //Status
    private ObservableField<LoadingFooter.State> mState;
    //Visible
    private AlwaysObservableBoolean mProgressDialogStatus;

    public FacebookFriendViewModel(final FacebookFriendActivity activity, ViewLayer layer) {
        super(activity, layer);
        //Business
        mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
    }

    @Override
    protected void onAttach() {
        initData();
    }

    private void initData() {
        mList = new ObservableArrayList<>();
        // Starts as Loading, so the footer shows loading before the first request.
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        //Visible
        mProgressDialogStatus = new AlwaysObservableBoolean();
        mPage = 1;

    }

    /**
     * Page 1 replaces the list and other pages append. For example, loadHomePage replaces the list
     * with page 1, and a following loadNextPage appends page 2.
     */
    private void loadPage(final int page) {
        mState.set(LoadingFooter.State.Loading);
        mContactLogic.asyncGetFacebookFriendFromNet(page, new ProxyLogicCallBack<List<UserInfoEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(final List<UserInfoEntity> userInfoEntities) {
                // Only loadHomePage shows the dialog, so only the first page hides it and clears
                // earlier results.
                if (page == 1) {
                    mProgressDialogStatus.set(false);
                    mList.clear();
                }
                // An empty page ends paging, and the footer stops asking for more.
                if (userInfoEntities.isEmpty()) {
                    mState.set(LoadingFooter.State.TheEnd);
                } else {
                    mState.set(LoadingFooter.State.Idle);
                    mList.addAll(userInfoEntities);
                }
            }

            @Override
            protected void onProxyError(final Object errorDto) {
                // Errors also end paging and keep the items already loaded.
                mState.set(LoadingFooter.State.TheEnd);
                if (page == 1) {
                    mProgressDialogStatus.set(false);
                }
            }
        });
    }

    /**
     * Getter
     */
    @Override
    public ObservableArrayList<UserInfoEntity> getList() {
        return mList;
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public void checkFbAccessToken() {
        //没登录
        if (AccessToken.getCurrentAccessToken() == null) {
            // The callback is registered before login starts, so the login result has somewhere to
            // go.
            initFaceBookAuthSDK();
            startFaceBookAuth();
        }

        //过期
        else if (AccessToken.getCurrentAccessToken().isExpired()) {
            // The refresh is asynchronous; either callback runs later, not before this method
            // returns.
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    loadHomePage();
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException e) {
                    Logger.d("FacebookTokenRefresh Error:" + e.toString());
                    initFaceBookAuthSDK();
                    startFaceBookAuth();
                }
            });
        }

        //已经登录和授权
        else {
            loadHomePage();
        }
    }

    @Override
    public void loadNextPage() {
        // Pre-increment: after page 1, this requests page 2, and mPage is already 2 before the
        // reply arrives.
        loadPage(++mPage);
    }

    @Override
    public void onItemClick(UserInfoEntity userInfoEntity) {
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", userInfoEntity.getUid());
    }

    /**
     * Visible
     */
    @Override
    public void addProgressDialogStatusChangedCallback(ProgressDialogVisibilityStatus callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager is created only in initFaceBookAuthSDK, which runs only on the no-token and
        // failed-refresh paths.
        mFaceBookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Init FaceBook SDK
     */
    private void initFaceBookAuthSDK() {
        mFacebookAuthCallback = new FacebookAuthCallback();
        // Every call creates a new manager and registers a new callback on the shared LoginManager
        // instance.
        mFaceBookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFaceBookCallbackManager, mFacebookAuthCallback);
    }

    /**
     * Start FaceBook auth
     */
    private void startFaceBookAuth() {
        LoginManager.getInstance().logInWithReadPermissions(getContainer(), Arrays.asList("email", "user_friends"));
    }

    /**
     * Load home page
     */
    private void loadHomePage() {
        mProgressDialogStatus.set(true);
        // Resetting here makes the next loadNextPage request page 2.
        mPage = 1;
        loadPage(mPage);
    }

    /**
     * FaceBook auth callback
     */
    private class FacebookAuthCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {
            Logger.d("FacebookAuth:Success");
            loadHomePage();
        }

        @Override
        public void onCancel() {
            Logger.d("FacebookAuth:Cancel");
        }

        @Override
        public void onError(FacebookException error) {
            Logger.d("FacebookAuth Error:" + error.toString());

            // The error is reported to analytics as a non-fatal exception whose description
            // includes the error text.
            final HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
            exceptionBuilder.setFatal(false);
            exceptionBuilder.setDescription(new StringBuffer().append("Facebook Auth Error:").append(error.toString()).toString());
            final Tracker tracker = AnalyticsApplication.getDefaultTracker();
            tracker.send(exceptionBuilder.build());
        }
    }
}
