/*
 * Picks one of two setting screens from the intent's extras. A "modify_discussion_group_name"
 * extra builds the rename view model; otherwise a "set_discussion_group_nickname" extra builds the
 * nickname one, each with its own view layer. Only whether the extra is present counts, not its
 * value, and the first check wins when both are present. The chosen model is kept as an
 * IBindViewModel so that onDestroy can unbind either kind.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SetDiscussionGroupNameViewLayer;
import com.dallenor.app.ui.mvvm.viewlayer.SetDiscussionGroupNickNameViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNickNameViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.exception.DataException;
import com.dallenor.core.mvvm.IBindViewModel;

/**
 * Renames a discussion group ("modify_discussion_group_name" extra) or sets my nickname in it
 * ("set_discussion_group_nickname" extra).
 */
public class MultiDiscussionGroupSettingActivity extends BaseAppCompatActivity {
    private IBindViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("modify_discussion_group_name")) {
            mViewModel = new SetDiscussionGroupNameViewModel(this, new SetDiscussionGroupNameViewLayer());
        } else if (getIntent().hasExtra("set_discussion_group_nickname")) {
            mViewModel = new SetDiscussionGroupNickNameViewModel(this, new SetDiscussionGroupNickNameViewLayer());
        } else {
            // With neither extra present, creation stops here with DataException after
            // super.onCreate has already run.
            throw new DataException("data exception");
        }
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
