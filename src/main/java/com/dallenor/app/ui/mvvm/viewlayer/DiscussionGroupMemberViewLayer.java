/*
 * Drives the discussion group member list screen. It sets the activity's content view and toolbar,
 * shows the view model's member list in a list view, ties a side index bar to that list, and
 * filters the adapter from a search bar. Progress-dialog visibility and list changes reach the
 * view through two callbacks registered in initDataBinding. A tap passes the row position to the
 * view model, and each change of the search text re-filters the adapter. onDetach removes both
 * callbacks and unbinds both events and the layout.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.adapter.DiscussionGroupMemberListViewAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupMemberViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityDiscussionGroupMemberBinding;

public class DiscussionGroupMemberViewLayer extends ViewLayer<DiscussionGroupMemberViewModel> {
    /**
     * 进度框
     */
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private ProgressDialog mProgressDialog;
    private ListAdapterChanged mListAdapterChanged;

    /**
     * 关联的其他view
     */
    private AppCompatActivity mActivity;
    private ActivityDiscussionGroupMemberBinding mBind;
    private IDiscussionGroupMemberViewModel mViewModel;

    private DiscussionGroupMemberListViewAdapter mAdapter;

    private IEvent mItemCommand, mTextChanged;
    /**
     * 设置初始参数
     */
    @Override
    protected void onAttach(DiscussionGroupMemberViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBind = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_discussion_group_member);
        mActivity.setSupportActionBar(mBind.toolbar);
        // getSupportActionBar is non-null because the toolbar was installed as the action bar on
        // the line before.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView must run first, because initDataBinding wraps the progress dialog and adapter
        // that it creates, and initEventBinding filters that adapter.
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mViewModel.list().removeOnListChangedCallback(mListAdapterChanged);
        mItemCommand.unbind();
        mTextChanged.unbind();
        mBind.unbind();
    }

    private void initView() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        // The adapter is built over the view model's list; ListAdapterChanged keeps it refreshed
        // when the list changes.
        mAdapter = new DiscussionGroupMemberListViewAdapter(mActivity, mViewModel.list());
        mBind.listView.setAdapter(mAdapter);
        // The side bar is given the overlay view, the list view and the same adapter the list
        // shows.
        mBind.sideBar.setFilter(true);
        mBind.sideBar.setDialogView(mBind.position);
        mBind.sideBar.setListView(mBind.listView);
        mBind.sideBar.setAdapter(mAdapter);
    }

    private void  initDataBinding() {
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog);
        // Progress visibility changes in the view model show or hide the dialog created in
        // initView.
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mListAdapterChanged = new ListAdapterChanged(mAdapter);
        mViewModel.list().addOnListChangedCallback(mListAdapterChanged);
    }

    private void  initEventBinding() {
        mItemCommand = AbsListViewEventAdapter.onItemClick(mBind.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row's position is passed to the view model, not the member
                // object.
                mViewModel.startContactDetailsActivity(position);
            }
        });

        mTextChanged = EditTextEventAdapter.onTextChanged(mBind.searchBar, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String s) {
                // Each text change re-runs the adapter's Filter with the full search text;
                // Android's Filter filters off the UI thread and publishes the results back on it.
                mAdapter.getFilter().filter(s);
            }
        });
    }

}
