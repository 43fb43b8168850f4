/*
 * Hosts the member list of one live room: onCreate builds the view model over a new view layer,
 * binds it and then calls init, and onDestroy unbinds it before the base class tears down. The
 * view model is handed this activity, and getGid is public so code holding the activity can read
 * the room id.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.LiveCommunityMembersViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityMembersViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.LiveCommunityMembersViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * All members of a live room. Extra "gid" is the room.
 */
public class LiveCommunityMembersActivity extends BaseAppCompatActivity {

    private ILiveCommunityMembersViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new LiveCommunityMembersViewModel(this, new LiveCommunityMembersViewLayer());
        mViewModel.bind();
        mViewModel.init();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    public String getGid() {
        // This reads the intent on every call and does not cache the value; it returns null when
        // the "gid" extra is absent.
        return getIntent().getStringExtra("gid");
    }
}
