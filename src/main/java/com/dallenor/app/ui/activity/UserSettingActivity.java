/*
 * Settings screen that delegates its behaviour to a ContactDetailsViewModel built with a
 * UserSettingViewLayer. The view model is bound and told to load user info on create, receives
 * every activity result, and is unbound on destroy.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.UserSettingViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IContactDetailsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

public class UserSettingActivity extends BaseAppCompatActivity {

    private IContactDetailsViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ContactDetailsViewModel(this, new UserSettingViewLayer());
        // Binding happens before loadUserInfo so the load has an attached view layer to report to.
        mViewModel.bind();
        mViewModel.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unbinding runs before super.onDestroy, while the activity is still intact.
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering, so the view model decides which request
        // codes it handles.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }
}
