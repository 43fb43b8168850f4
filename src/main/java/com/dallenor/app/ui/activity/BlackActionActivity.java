package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.BlackActionViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IBlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Picks friends to block ("action" add_blacklist) or blocked users to release (delete_blacklist).
 */
public class BlackActionActivity extends BaseAppCompatActivity {
    private IBlackListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new BlackListViewModel(this, new BlackActionViewLayer());
        mViewModel.bind();
        String action = getIntent().getStringExtra("action");
        if ("add_blacklist".equals(action)) {
            mViewModel.loadSelectFriendList();
        } else if ("delete_blacklist".equals(action)) {
            mViewModel.loadSelectBlackList();
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
