package com.dallenor.core.component.application;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dallenor.core.common.push.component.PushApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import mobi.obreto.base.common.logger.CfgIni;

/**
 * Holds the Google Analytics tracker. It is made at start when the phone-state permission is
 * already held; otherwise the splash screen asks for the permission and makes it afterwards.
 */
public class AnalyticsApplication extends PushApplication {

    private static Tracker sTracker;

    /**
     * Null until initGoogleAnalytics has run.
     */
    public static Tracker getDefaultTracker() {
        return sTracker;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            initGoogleAnalytics();
        }
    }

    /**
     * Makes the tracker once; later calls keep the first one.
     */
    public synchronized void initGoogleAnalytics() {
        if (null == sTracker) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            sTracker = analytics.newTracker(CfgIni.getInstance().getValue("Analytics", "trackingId", ""));
        }
    }
}
