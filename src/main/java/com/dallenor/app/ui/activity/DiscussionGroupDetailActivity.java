package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.DiscussionGroupDetailViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupDetailViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 讨论组详情，讨论组由 "discussion_group_id" 指定
 */
public class DiscussionGroupDetailActivity extends BaseAppCompatActivity {
    private IDiscussionGroupDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new DiscussionGroupDetailViewModel(this, new DiscussionGroupDetailViewLayer());
        mViewModel.bind();
        mViewModel.getDiscussionDetail();
    }

    /**
     * Invite (52), rename (53), nickname (54) and removal (55) answer RESULT_OK once saved; the
     * detail is then loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mViewModel.getDiscussionDetail();
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
