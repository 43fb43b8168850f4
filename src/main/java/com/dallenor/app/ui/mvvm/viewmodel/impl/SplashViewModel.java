/*
 * Sends the app from the splash screen either to the main screen or to the welcome pages. initData
 * reads the stored uid, loads that user, then tries loginWithCache. An empty uid, a failed load or
 * a failed online sign-in all go through startWelcomeActivity, which fetches the country code
 * first. Both destinations open after a 3000 ms delay on the container's handler, and the splash
 * activity then finishes.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SplashActivity;
import com.dallenor.app.ui.activity.welcome.WelcomeActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISplashViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.login.CacheLoginEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewModel;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.NetworkUtils;

/**
 * Decides the launch target: the main screen for a cached session, the welcome pages otherwise.
 */
public class SplashViewModel extends ViewModel<SplashActivity> implements ISplashViewModel {
    @Inject
    IAccountLogic accountLogic;
    /**
     * Built in onAttach and reused for every fetch, so startWelcomeActivity must not run before
     * attach.
     */
    private CountryCodeCallBack mCountryCodeCallBack;

    public SplashViewModel(SplashActivity container) {
        super(container);
        // Fills the injected accountLogic field from the application component, which is why that
        // field is not private.
        DaggerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onAttach() {
        mCountryCodeCallBack = new CountryCodeCallBack(getContainer().getLifecycleObservable());
    }

    @Override
    public void initData() {
        // When the stored account state equals 2, the preferences are cleaned before the uid is
        // read.
        if (GSPSharedPreferences.getInstance().getAccountState() == 2) {
            GSPSharedPreferences.getInstance().clean();
        }
        final String uid = GSPSharedPreferences.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            startWelcomeActivity();
            return;
        }

        // The local user has to load before any sign-in is tried; a load error goes to the welcome
        // pages.
        accountLogic.loadCurrentUser(
                uid,
                new ProxyLogicCallBack<FriendEntity>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(FriendEntity value) {
                        // The token is read only after the user has loaded, and it is passed with
                        // the uid to the cached sign-in.
                        String token = GSPSharedPreferences.getInstance().getToken();
                        loginWithCache(uid, token);

                    }

                    @Override
                    protected void onProxyError(Object throwable) {
                        startWelcomeActivity();
                    }
                }
        );
    }

    private void loginWithCache(String uid, String token) {
        // When offline, it opens the main screen with the cached uid and token and does no server
        // sign-in. When online, a failed sign-in falls back to the welcome pages.
        if (NetworkUtils.isNetworkAvailable(getContainer())) {
            CacheLoginEntity e = new CacheLoginEntity(uid, token);
            accountLogic.signIn(e, new ProxyLogicCallBack<Void>
                    (getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(Void result) {
                    startMainActivity();
                }

                @Override
                protected void onProxyError(Object throwable) {
                    startWelcomeActivity();
                }
            });
        } else {
            startMainActivity();
        }
    }

    private void startWelcomeActivity() {
        // Fetches the country code first. Success and error both open the welcome pages, so a
        // failed fetch never blocks navigation.
        accountLogic.getCountryCode(mCountryCodeCallBack);
    }

    private class CountryCodeCallBack extends ProxyLogicCallBack<String> {

        public CountryCodeCallBack(TmLifecycleObservable lifecycleObservable) {
            super(lifecycleObservable);
        }

        /**
         * Opens the welcome pages without storing the fetched code.
         */
        @Override
        protected void onProxySuccess(String value) {
            startSinActivity();
        }

        @Override
        protected void onProxyError(Object throwable) {
            Logger.d("CountryCode:Error");
            startSinActivity();
        }
    }

    private void startMainActivity() {
        // The 3000 ms delay keeps the splash visible. Finishing afterwards removes the splash from
        // the back stack, so Back does not return to it.
        getContainer().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(getContainer(), MainActivity.class);
                getContainer().startActivity(intent);
                getContainer().finish();
            }
        }, 3000);
    }

    private void startSinActivity() {
        // Uses the same delayed launch-and-finish as startMainActivity, but opens WelcomeActivity.
        getContainer().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(getContainer(), WelcomeActivity.class);
                getContainer().startActivity(intent);
                getContainer().finish();
            }
        }, 3000);

    }

}
