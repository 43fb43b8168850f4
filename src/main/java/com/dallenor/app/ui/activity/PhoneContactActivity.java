/*
 * Lists the phone's contacts through a view model and view layer pair, and reloads them whenever
 * the system contacts provider reports a change. Loading and the server sync both need
 * READ_CONTACTS. Without it, startLoadData asks for the permission with request code 1000. The
 * EasyPermissions callbacks then either load and sync, or, on denial, show a dialog leading to the
 * app's system settings page. The observer and the view model binding are set up in onCreate and
 * released in onDestroy.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;

import com.dallenor.app.ui.mvvm.viewlayer.PhoneContactViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhoneContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhoneContactViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 联系人
 */

public class PhoneContactActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private IPhoneContactViewModel mViewModel;

    /**
     * The Handler is created during construction on the main thread, so onChange runs there; each
     * change goes through startLoadData and asks for the permission again if it is gone.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            startLoadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new PhoneContactViewModel(this, new PhoneContactViewLayer());
        mViewModel.bind();
        // The view model is bound before the first load starts.
        startLoadData();
        syncAddressBook();
        // With notifyForDescendants true, changes to any URI below the contacts URI also trigger a
        // reload.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
    }

    private void startLoadData() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            mViewModel.loadPhotoContactFomLocal();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.app_Contact_Permission), 1000, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Backs the address book up to the server and restores the contacts it lacks, once per
     * screen, when contacts may be read.
     */
    private void syncAddressBook() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            DaggerApplication.getAppComponent().getContactLogic().syncPhoneContact(new SimpleLogicCallBack<Integer>());
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode,List<String> perms) {
        // 1000 is the request code used in startLoadData.
        if (requestCode == 1000){
            mViewModel.loadPhotoContactFomLocal();
            syncAddressBook();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1000){
            for (String info : perms){
                if(info.equals(Manifest.permission.READ_CONTACTS)){
                   // The dialog's button opens the app's system settings page so the permission
                   // can be granted there.
                   showAlwayDeniedDialog(getString(R.string.app_Contact_Permission));
                }
            }
        }
    }


    private void showAlwayDeniedDialog(String info){
        AlertDialogUtils.showNormalAlert(this, getString(R.string.permission_tip), info, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(StartActivityUtil.getAppDetailSettingIntent(PhoneContactActivity.this));
            }
        }, null, false);
    }
}
