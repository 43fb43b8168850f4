package com.dallenor.app.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dallenor.app.ui.mvvm.viewlayer.InviteAddressBookFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IInviteAddressBookFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.InviteAddressBookFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

import java.util.List;

import mobi.obreto.gsp.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Invites the picked address-book contacts by SMS. Contacts are read with READ_CONTACTS (request
 * 1000) and the invites sent with SEND_SMS (request 1001).
 */
public class InviteAddressBookFriendActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private IInviteAddressBookFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new InviteAddressBookFriendViewModel(this, new InviteAddressBookFriendViewLayer());
        mViewModel.bind();
        // The invite item of the options menu sits on the layout's toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            mViewModel.loadAllPhoneContacts();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.app_Contact_Permission), 1000, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite_address_book_friend, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.invite) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.SEND_SMS)) {
                mViewModel.sendSMS();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.app_Sms_Permission), 1001, Manifest.permission.SEND_SMS);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            mViewModel.loadAllPhoneContacts();
        } else if (requestCode == 1001) {
            mViewModel.sendSMS();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
