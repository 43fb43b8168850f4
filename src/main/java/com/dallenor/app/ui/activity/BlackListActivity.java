package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.BlackListViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IBlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseAppCompatActivity {
    private IBlackListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new BlackListViewModel(this, new BlackListViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so additions and removals made on the action screen show.
        mViewModel.loadBlackList();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
