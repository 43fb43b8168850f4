/*
 * Callback run when multidex installation completes; it starts the push connection only while the
 * owning push service is still alive. The service is held through a weak reference, so a pending
 * callback does not keep the service in memory.
 */
package com.dallenor.core.component.multidex.callback;

import android.content.Context;

import bolts.Task;

import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.component.application.DaggerApplication;
import com.vallavan.support.multidex.InstallCompleteCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import mobi.obreto.base.common.logger.Logger;

public class PushCompleteCallback implements InstallCompleteCallback {

    private WeakReference<PushService> ref;
    public PushCompleteCallback(PushService service){
        ref = new WeakReference<>(service);
    }

    @Override
    public void onCompleted(Context context) {
        // If the service has been collected or destroyed, there is nothing to connect for, so the
        // callback only logs and returns.
        if(ref.get() == null || ref.get().isDestroyed()) {
            Logger.d("InstallCompleteCallback", "Error");
            return;
        }

        Logger.d("InstallCompleteCallback", "PushCompleteCallback");

        // connect() runs on a Bolts background thread instead of the thread that delivered the
        // completion.
        Task.callInBackground(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        DaggerApplication.getPushComponent().getConnectionManager().connect();
                        return null;
                    }
                }
        );
    }
}
