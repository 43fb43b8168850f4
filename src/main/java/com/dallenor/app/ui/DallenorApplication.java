package com.dallenor.app.ui;

import android.content.Context;

import com.dallenor.core.component.application.AnalyticsApplication;
import com.facebook.FacebookSdk;

import ly.count.android.api.Countly;
import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.gsp.chat.proto.ProtoConstant;

/**
 * The manifest's application: the last link of the start chain. getInstance and
 * getDallenorApplication return the same object as BaseApplication.getInstance.
 */
public class DallenorApplication extends AnalyticsApplication {

    private static DallenorApplication sInstance;

    public static DallenorApplication getInstance() {
        return sInstance;
    }

    public static DallenorApplication getDallenorApplication() {
        return sInstance;
    }

    public DallenorApplication() {
        sInstance = this;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        FacebookSdk.sdkInitialize(this);
        // AccountLogicImpl records its events on the shared Countly instance.
        Countly.sharedInstance().init(this,
                CfgIni.getInstance().getValue("Countly", "serverUrl", ProtoConstant.BASE_URL),
                CfgIni.getInstance().getValue("Countly", "appKey", getPackageName()));
    }
}
