/*
 * Lists who liked one photo. The photo id is read from the intent before the view model is
 * created, so getPid returns it by the time the model binds and loads its first page. onDestroy
 * unbinds the model.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.PhotoVoteViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoVoteViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoVoteViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Who liked a photo. Extra "pid" is the photo.
 */
public class PhotoVoteActivity extends BaseAppCompatActivity {

    private IPhotoVoteViewModel mViewModel;
    private String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the "pid" extra is absent.
        mPid = getIntent().getStringExtra("pid");
        mViewModel = new PhotoVoteViewModel(this, new PhotoVoteViewLayer());
        mViewModel.bind();
        mViewModel.loadHomePage();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    public String getPid() {
        return mPid;
    }
}
