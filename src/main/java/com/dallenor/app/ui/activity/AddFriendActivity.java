package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.AddFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IAddFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AddFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加好友：搜索、手机通讯录、Facebook好友
 */
public class AddFriendActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private IAddFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new AddFriendViewModel(this, new AddFriendViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login answers here.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 1000 is the contacts request the layer makes before opening the phone contacts.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            mViewModel.onClickPhoneContact();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
