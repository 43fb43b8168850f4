/*
 * Shows the splash screen and runs the start-up chain. If multidex install is still running, a
 * SplashCallback is registered. Otherwise the chain starts at once. The chain asks for phone state
 * (request 1000) only while no default tracker exists, then storage (1001), then init. That last
 * step loads the image loader and creates or reuses the SplashViewModel. The grant and denial
 * callbacks both move on to the next step, so a refused permission does not stop start-up.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.mvvm.viewmodel.ISplashViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SplashViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.multidex.InstallMultiDexApplication;
import com.dallenor.core.component.multidex.callback.SplashCallback;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;
import com.vallavan.support.component.app.TmActivity;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends TmActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Created in the field initializer and bound to the main looper, so it is ready before
     * onCreate runs.
     */
    private TmLifecycleHandler mHandler = createHandler();
    private ISplashViewModel viewModel;


    /**
     * Returns the main-looper handler created along with this instance.
     */
    public Handler getHandler() {
        return mHandler;
    }

    private TmLifecycleHandler createHandler() {
        return new TmLifecycleHandler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!InstallMultiDexApplication.getInstallMultiDexManager().isCompleted()) {
            SplashCallback splashCallback = new SplashCallback(this);
            InstallMultiDexApplication.getInstallMultiDexManager().addInstallCompleteCallback(splashCallback);
        } else {
            initPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // viewModel stays null when init was never reached, for example if the screen is destroyed
        // while a permission request is still open.
        if (viewModel != null) {
            viewModel.unbind();
        }
        super.onDestroy();
    }

    public void initPermissions() {
        // Phone state is requested only while no default tracker exists. The tracker is made in
        // initStore, which every path (held, granted, denied) reaches.
        if (null == DallenorApplication.getDefaultTracker()) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                // 1000: phone state request
                EasyPermissions.requestPermissions(this, getString(R.string.app_Phone_Permission),
                        1000, Manifest.permission.READ_PHONE_STATE);
                // The chain carries on from the permission callbacks with request code 1000.
                return;
            }
            DallenorApplication.getDallenorApplication().initGoogleAnalytics();
            initStore();
        } else {
            initStore();
        }
    }

    /**
     * Storage step of the chain. If storage is missing it asks with request code 1001 and returns.
     * onPermissionsGranted or onPermissionsDenied then call init.
     */
    public void initStore() {
        DallenorApplication.getDallenorApplication().initGoogleAnalytics();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 1001: storage request
            EasyPermissions.requestPermissions(this, getString(R.string.app_Storage_Permission),
                    1001, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        init();
    }

    /**
     * Last step of the chain, and it can run more than once. Each call starts the image loader.
     * The first call creates, binds and starts the view model. Later calls only run initData
     * again.
     */
    public void init() {
        ImageLoaderUtil.init(getApplicationContext());
        if (viewModel == null) {
            viewModel = new SplashViewModel(this);
            viewModel.bind();
            viewModel.initData();
            // The device-info flag is set on the first view-model creation and is only written
            // while it is still unset.
            if (!GSPSharedPreferences.getInstance().isRecordedDeviceInfo()) {
                GSPSharedPreferences.getInstance().setIsRecordedDeviceInfo(true);
            }
        } else {
            viewModel.initData();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant for 1000 moves on to the storage step. A grant for 1001 goes straight to init.
        if (requestCode == 1000)
            initStore();
        else if (requestCode == 1001)
            init();
    }

    /**
     * Builds an alert whose positive button opens this app's settings page and whose negative
     * button adds no action. The message comes from the caller.
     */
    private void showAlwayDeniedDialog(String msg) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(StartActivityUtil.getAppDetailSettingIntent(SplashActivity.this));
            }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialogUtils.showNormalAlert(this, getString(R.string.permission_tip), msg, positiveListener, negativeListener, false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial moves the chain on in the same way as a grant. initStore or init runs once for
        // each matching permission in the denied list.
        if (requestCode == 1000) {
            for (String permission : perms) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    initStore();
                }
            }
        } else if (requestCode == 1001) {
            for (String permission : perms) {
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    init();
                }
            }
        }
    }

}
