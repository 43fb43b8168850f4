package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.FacebookFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IFacebookFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.FacebookFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Facebook好友
 */
public class FacebookFriendActivity extends BaseAppCompatActivity {
    private IFacebookFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new FacebookFriendViewModel(this, new FacebookFriendViewLayer());
        mViewModel.bind();
        // Signs in to Facebook first when there is no token, then loads page 1.
        mViewModel.checkFbAccessToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
