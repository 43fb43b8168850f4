/*
 * User search screen: the view model drives the search while this activity owns a single progress
 * dialog. The dialog is created before the view model, so showProgressDialog and
 * dismissProgressDialog work as soon as the model is bound. Both methods check isShowing, so
 * repeated calls change nothing.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SearchFriendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISearchFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SearchFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;

import mobi.obreto.gsp.R;

/**
 * 搜索用户（昵称或ID），结果分页
 */
public class SearchFriendActivity extends BaseAppCompatActivity {
    private ISearchFriendViewModel mViewModel;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = ProgressDialogFactory.newInstance(this, getString(R.string.loading));
        mViewModel = new SearchFriendViewModel(this, new SearchFriendViewLayer());
        mViewModel.bind();
    }

    public void showProgressDialog() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        // A dialog that is still showing is dismissed after the model is unbound and before the
        // base class tears down.
        dismissProgressDialog();
        super.onDestroy();
    }
}
