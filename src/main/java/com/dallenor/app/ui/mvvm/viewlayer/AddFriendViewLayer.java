/*
 * Builds the add-friend screen for its view model. onAttach inflates the layout through
 * TypeFaceDataBindingUtil, sets up the toolbar and the user's ID, ties a progress dialog to the
 * view model's loading status, and routes clicks on search, phone contacts and Facebook contacts
 * to the view model. The phone-contacts path checks the contacts permission first. onDetach
 * unbinds the three click events and the binding, so it depends on onAttach having run first.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.Manifest;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dallenor.app.ui.activity.AddFriendActivity;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IAddFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AddFriendViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityAddFriendBinding;

import pub.devrel.easypermissions.EasyPermissions;

public class AddFriendViewLayer extends ViewLayer<AddFriendViewModel> implements View.OnClickListener {
    private ActivityAddFriendBinding mBind;
    private IAddFriendViewModel mViewModel;
    private AddFriendActivity mActivity;

    private IEvent searchFriendOnClick;
    private IEvent phoneContactOnClick;
    private IEvent facebookContactOnClick;

    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onAttach(AddFriendViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBind = (ActivityAddFriendBinding) TypeFaceDataBindingUtil.setContentView
                (mActivity, R.layout.activity_add_friend);
        initData();
        initDataBinding();
        initEventBinding();

    }

    private void initDataBinding() {
    	// The dialog is not shown at this point. The registered callback shows or dismisses it
    	// whenever the view model changes its progress status, and the callback is kept in a
    	// field.
    	mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mViewModel.addProgressDialogStatusChangedCallback(mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog));
    }

    private void initData() {
        initActionBar();
        mBind.myId.setText(mViewModel.getMyId());
    }

    private void initEventBinding() {
        // Each returned IEvent is kept so that onDetach can unbind it. All three events share this
        // class's onClick, which tells them apart by view ID.
        searchFriendOnClick = ViewEventAdapter.onClick(mBind.search, this);
        phoneContactOnClick = ViewEventAdapter.onClick(mBind.phoneContact, this);
        facebookContactOnClick = ViewEventAdapter.onClick(mBind.facebookContact, this);
    }

    private void initActionBar() {
        Toolbar toolbar = mBind.toolbar;
        toolbar.setTitle(R.string.title_add_friend);
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        // getSupportActionBar can return null, so the up button is enabled only when an action bar
        // exists.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {

        searchFriendOnClick.unbind();
        phoneContactOnClick.unbind();
        facebookContactOnClick.unbind();

        mBind.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                mViewModel.onClickSearch();
                break;
            case R.id.phone_contact:
        		// Without READ_CONTACTS, the click only requests the permission, passing a
        		// rationale string and request code 1000. onClickPhoneContact is not called on
        		// that click.
        		if(EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_CONTACTS)) {
        			mViewModel.onClickPhoneContact();
        		} else {
        			EasyPermissions.requestPermissions(mActivity, mActivity.getString(R.string.app_Contact_Permission),
        					1000, Manifest.permission.READ_CONTACTS);
        		}
                break;
            case R.id.facebook_contact:
                mViewModel.onClickFacebookContact();
                break;
        }
    }
}
