/*
 * Starts and stops PushService through the application instance from BaseApplication, so callers
 * need no Context of their own; both methods build an explicit Intent for the service class.
 */
package com.dallenor.core.common.push.util;

import android.app.Application;
import android.content.Intent;

import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.component.application.BaseApplication;

public final class PushServiceUtil {
    private PushServiceUtil(){

    }

    /**
     * 开启推送服务
     */
    public static void startPushService() {
        Application application = BaseApplication.getInstance();
        // Starting a service that is already running creates no second instance; Android hands the
        // new start to the running one.
        application.startService(new Intent(application, PushService.class));
    }

    /**
     * 停止推送服务
     */
    public static void stopPushService() {
        Application application = BaseApplication.getInstance();
        application.stopService(new Intent(application, PushService.class));
    }
}
