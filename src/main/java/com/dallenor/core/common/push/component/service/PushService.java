/*
 * Android service that starts push work once the multidex install has completed, and closes the
 * push connection when it is destroyed. The work runs through PushCompleteCallback, either at once
 * or later when the install manager reports completion. A flag records whether the service has
 * been destroyed.
 */
package com.dallenor.core.common.push.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.multidex.InstallMultiDexApplication;
import com.dallenor.core.component.multidex.callback.PushCompleteCallback;

/**
 * PushService
 */
public class PushService extends Service {


    private boolean mDestroyed;

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public PushService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mDestroyed = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushCompleteCallback callback = new PushCompleteCallback(this);

        // If the install is still pending, the callback is handed to the install manager instead
        // of being run here.
        if (InstallMultiDexApplication.getInstallMultiDexManager().isCompleted()) {
            callback.onCompleted(getApplicationContext());
        } else {
            InstallMultiDexApplication.getInstallMultiDexManager().addInstallCompleteCallback(callback);
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // While the install is pending, the push component is not touched; only the destroyed flag
        // is set.
        if(!InstallMultiDexApplication.getInstallMultiDexManager().isCompleted()){
            mDestroyed = true;
            super.onDestroy();
            return;
        }
        // A failure while closing is printed and swallowed, so the flag is still set and
        // super.onDestroy still runs.
        try{
            DaggerApplication.getPushComponent().getConnectionManager().close();
        }catch (Exception e){
            e.printStackTrace();
        }
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
