/*
 * Application that starts multidex installation from attachBaseContext, which runs before
 * onCreate, and sets up logging when the install manager calls back through initialize. The
 * manager is kept in a static field so other code can reach it through getInstallMultiDexManager,
 * which returns null until attachBaseContext has run.
 */
package com.dallenor.core.component.multidex;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.vallavan.support.multidex.InitializeCallback;
import com.vallavan.support.multidex.InstallMultiDexManager;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.base.common.logger.LogLevel;
import mobi.obreto.base.common.logger.Logger;

public class InstallMultiDexApplication extends Application implements InitializeCallback {

    private static InstallMultiDexManager mInstallMultiDexManager;

    public static InstallMultiDexManager getInstallMultiDexManager(){
        return mInstallMultiDexManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("MultiDexApplication", "attachBaseContext");
        super.attachBaseContext(base);
        mInstallMultiDexManager = new InstallMultiDexManager(base);
        mInstallMultiDexManager.addInitializeCallback(this);
        // The callback is registered before installMultiDex() starts, so it is already in place
        // whenever the manager invokes it.
        mInstallMultiDexManager.installMultiDex();
    }

    @Override
    public void initialize(Context context) {
        initLogger();
    }

    private void initLogger(){
        // The config must be loaded before the getValue reads below. Both flags default to false,
        // which gives LogLevel.NONE and no log file.
        CfgIni.getInstance().init(this);
        Logger.init(this, "Dallenor")
                .setMethodCount(1)
                .setLogLevel(CfgIni.getInstance().getValue("Common", "debug", false) ? LogLevel.FULL : LogLevel.NONE)
                .setWriteFile(CfgIni.getInstance().getValue("Common", "debugFile", false));
        Logger.i("Dallenor Running");
    }
}
