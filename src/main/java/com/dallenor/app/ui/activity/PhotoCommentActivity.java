/*
 * Comment screen for one photo. onCreate reads the photo id and the owner id from the intent
 * before it builds the view model, so getPid and getPicUid already hold them when the model binds
 * and loads its first page. hideKeyboard closes the soft keyboard from whichever view has focus.
 */
package com.dallenor.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.dallenor.app.ui.mvvm.viewlayer.PhotoCommentViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoCommentViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoCommentViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Comments of one photo, with the box to post one. Extras: "pid" the photo, "userId" its owner.
 */
public class PhotoCommentActivity extends BaseAppCompatActivity {

    private IPhotoCommentViewModel mViewModel;
    private String mPid;
    private String mPicUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are read once here and are null if their extra is missing.
        mPid = getIntent().getStringExtra("pid");
        mPicUid = getIntent().getStringExtra("userId");
        mViewModel = new PhotoCommentViewModel(this, new PhotoCommentViewLayer());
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

    public String getPicUid() {
        return mPicUid;
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
