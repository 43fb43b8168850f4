/*
 * Builds the recommended-friend screen for the view model's activity: content view, toolbar with
 * an up button, and a list whose adapter wraps the view model's list. Callbacks registered on the
 * view model refresh the adapter when the friend list changes and show or hide a loading dialog. A
 * tap passes the tapped FriendEntity to the view model. onDetach releases the item-click event and
 * the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.activity.RecommendFriendActivity;
import com.dallenor.app.ui.adapter.RecommendFriendListAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IRecommendFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.RecommendFriendViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityRecommendFriendBinding;

/**
 * The recommended users in a list; a tap opens their details.
 */
public class RecommendFriendViewLayer extends ViewLayer<RecommendFriendViewModel> {
    private IRecommendFriendViewModel mViewModel;
    private RecommendFriendActivity mActivity;
    private ActivityRecommendFriendBinding mBinding;
    private RecommendFriendListAdapter mAdapter;
    /**
     * Kept so the click binding can be released in onDetach.
     */
    private IEvent mOnItemClick;

    @Override
    protected void onAttach(RecommendFriendViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_recommend_friend);
        mActivity.setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        // The action bar is null-checked before use; with no action bar the up button is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The adapter shares the view model's list object, so list-change callbacks are what keep
        // the view in step.
        mAdapter = new RecommendFriendListAdapter(mActivity, mViewModel.getRecommendFriendList());
        mBinding.listView.setAdapter(mAdapter);
        mViewModel.addFriendEntitiesChangedCallback(new ListAdapterChanged(mAdapter));
        // One progress dialog is created here, labelled with the loading string, and reused for
        // every status change.
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(
                ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading))));
        mOnItemClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position is cast to FriendEntity.
                mViewModel.onItemClick((FriendEntity) parent.getAdapter().getItem(position));
            }
        });
    }

    @Override
    protected void onDetach() {
        mOnItemClick.unbind();
        mBinding.unbind();
    }
}
