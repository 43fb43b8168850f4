/*
 * Shows received friend requests. onCreate creates the view model over a new view layer, binds it
 * and then asks it to load with the argument 1. onDestroy unbinds the model before the base class
 * tears down.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.NewFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.INewFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.NewFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 新的朋友：收到的好友请求
 */
public class NewFriendActivity extends BaseAppCompatActivity {
    private INewFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new NewFriendViewModel(this, new NewFriendViewLayer());
        mViewModel.bind();
        mViewModel.loadNewFriend(1);
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
