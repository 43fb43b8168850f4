package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.DiscussionGroupMemberViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupMemberViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 讨论组全部成员
 */
public class DiscussionGroupMemberActivity extends BaseAppCompatActivity {
    private IDiscussionGroupMemberViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new DiscussionGroupMemberViewModel(this, new DiscussionGroupMemberViewLayer());
        mViewModel.bind();
        mViewModel.loadMember();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
