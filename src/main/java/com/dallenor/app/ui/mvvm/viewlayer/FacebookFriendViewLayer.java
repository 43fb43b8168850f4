/*
 * Shows a paged list of UserInfoEntity items from a FacebookFriendViewModel in the
 * activity_facebook_friend layout. The adapter reads the view model's list directly, and a
 * ListAdapterChanged callback on that list keeps it up to date. Item clicks hand the tapped entity
 * back to the view model, and reaching the end of the list asks it for the next page. The view
 * model's state property drives the list through a PageListStateAdapter, and its progress status
 * drives a loading dialog. onAttach must run before onDetach, which removes what onAttach added.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.activity.FacebookFriendActivity;
import com.dallenor.app.ui.adapter.FacebookFriendAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IFacebookFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.FacebookFriendViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityFacebookFriendBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class FacebookFriendViewLayer extends ViewLayer<FacebookFriendViewModel> {

    /**
     * Same object as the one passed to onAttach, used through the interface for list, state and
     * page calls.
     */
    IFacebookFriendViewModel mViewModel;

    private FacebookFriendActivity mActivity;

    private ActivityFacebookFriendBinding mBind;

    private ProgressDialog mProgressDialog;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;

    private IEvent mOnLoadNext;
    private IEvent mOnItemClick;
    private ListAdapterChanged mListOnChange;
    private PageListStateAdapter mPageListStateAdapter;

    private FacebookFriendAdapter mAdapter;

    @Override
    protected void onAttach(FacebookFriendViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBind = (ActivityFacebookFriendBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_facebook_friend);

        // initData has to run before initEventBinding, because the list-change callback built
        // there wraps mAdapter.
        initData();
        initDataBinding();
        initEventBinding();
    }

    private void initData() {
        initActionBar();
        // The adapter is given the view model's list itself, so changes to that list show up once
        // the adapter is notified.
        mAdapter = new FacebookFriendAdapter(mActivity, mViewModel.getList());
        mBind.listView.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog);
        // Registered through a view-model method rather than on a property directly; the dialog is
        // created just before so the callback never wraps null.
        mViewModel.addProgressDialogStatusChangedCallback(mProgressDialogVisibilityStatus);
    }

    private void initEventBinding() {
        mListOnChange = new ListAdapterChanged(mAdapter);
        // Keeps mAdapter in step with changes to the view model's list; removed again in onDetach.
        mViewModel.getList().addOnListChangedCallback(mListOnChange);

        mOnItemClick = AbsListViewEventAdapter.onItemClick(mBind.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the clicked view's own adapter at the given
                // position and cast to UserInfoEntity, so that adapter must only hold that type.
                UserInfoEntity entity = (UserInfoEntity)parent.getAdapter().getItem(position);
                mViewModel.onItemClick(entity);
            }
        });

        // Each load-next signal from the list becomes a loadNextPage call; any paging limits are
        // up to the view model.
        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBind.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                mViewModel.loadNextPage();
            }
        });

        mPageListStateAdapter = new PageListStateAdapter(mBind.listView);
        // Links the view model's state property to the list view.
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
    }

    private void initActionBar() {
        Toolbar toolbar = mBind.toolbar;
        toolbar.setTitle(R.string.title_facebook_friend);

        mActivity.setSupportActionBar(toolbar);

        ActionBar actionBar = mActivity.getSupportActionBar();
        // getSupportActionBar may return null, so the up button is only enabled when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {
        // Releases the click and load-next adapters, then both view-model callbacks, before
        // unbinding the layout whose views they used.
        mOnItemClick.unbind();
        mOnLoadNext.unbind();
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        mBind.unbind();
    }
}
