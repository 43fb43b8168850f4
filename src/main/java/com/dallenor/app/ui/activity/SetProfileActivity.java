package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SetProfileViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISetProfileViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetProfileViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;

/**
 * Profile setup of a new account: avatar, name and gender, filled from the current user.
 */
public class SetProfileActivity extends BaseAppCompatActivity {

    private ISetProfileViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SetProfileViewModel(this, new SetProfileViewLayer());
        mViewModel.bind();
        // After bind: the view model's observables and the layer's callbacks exist by then.
        mViewModel.initUserInfo(DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser());
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 81: avatar picked in PhotoSelectActivity
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }
}
