/*
 * Multidex completion callback that continues the splash screen by calling its initPermissions.
 * The activity is held weakly so the callback does not keep it alive.
 */
package com.dallenor.core.component.multidex.callback;

import android.content.Context;

import com.dallenor.app.ui.activity.SplashActivity;
import com.vallavan.support.multidex.InstallCompleteCallback;

import java.lang.ref.WeakReference;

import mobi.obreto.base.common.logger.Logger;

public class SplashCallback implements InstallCompleteCallback {

    private WeakReference<SplashActivity> mRef;
    public SplashCallback(SplashActivity activity){
        mRef = new WeakReference<>(activity);
    }

    @Override
    public void onCompleted(Context context) {
        // The call is skipped when the activity has been collected or is already finishing.
        if(mRef.get() == null || mRef.get().isFinishing()) {
            Logger.d("InstallCompleteCallback", "Error");
            return;
        }

        Logger.d("InstallCompleteCallback", "SplashCallback");
        mRef.get().initPermissions();
    }
}
