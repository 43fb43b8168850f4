/*
 * Shows recommended friends. onCreate creates and binds the view model over a new view layer and
 * then starts loadRecommendFriend. onDestroy unbinds the model before the base class tears down.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.RecommendFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IRecommendFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.RecommendFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 推荐好友
 */
public class RecommendFriendActivity extends BaseAppCompatActivity {
    private IRecommendFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new RecommendFriendViewModel(this, new RecommendFriendViewLayer());
        mViewModel.bind();
        // Called once per creation, so a recreated activity loads again.
        mViewModel.loadRecommendFriend();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
