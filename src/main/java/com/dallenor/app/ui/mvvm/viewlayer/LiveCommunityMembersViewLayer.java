/*
 * Builds the live community members screen as a swipe-to-refresh, paged list of members. onAttach
 * sets the layout and a toolbar with an up arrow, then runs initData, initDataBinding and
 * initEventBinding in that order, because the later steps use the adapter and bindings that the
 * earlier ones create. The view model drives the list adapter, the loading footer and the refresh
 * spinner through callbacks, while swipe, load-next and item click events call back into it.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.adapter.LiveCommunityMembersAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityMembersViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.LiveCommunityMembersViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.event.swiperefreshlayout.SwipeRefreshLayoutEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.SwipeRefreshLayoutUtil;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityMembersBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class LiveCommunityMembersViewLayer extends ViewLayer<LiveCommunityMembersViewModel> {

    private BaseAppCompatActivity mActivity;

    private ActivityLiveCommunityMembersBinding mBinding;

    private ILiveCommunityMembersViewModel mViewModel;

    private LiveCommunityMembersAdapter mAdapter;

    /**
     * These event bindings are kept so that onDetach can unbind them.
     */
    private IEvent mRefreshCommand;

    private IEvent mLoadNextCommand;

    private IEvent mListItemCommand;


    @Override
    protected void onAttach(final LiveCommunityMembersViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();

        mBinding = (ActivityLiveCommunityMembersBinding) TypeFaceDataBindingUtil
                .setContentView(mActivity, R.layout.activity_live_community_members);

        mActivity.setSupportActionBar(mBinding.toolbar);
        // getSupportActionBar returns an action bar here because the toolbar was set on the line
        // above.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initData();

        initDataBinding();

        initEventBinding();
    }

    private void initData() {
        SwipeRefreshLayoutUtil.setDefaultColorSchemeResources(mBinding.refreshLayout);

        // The adapter and the item click handler share mViewModel.memberList(), so list positions
        // map straight to members.
        mAdapter = new LiveCommunityMembersAdapter(mActivity, mViewModel.memberList());

        mBinding.listView.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        mViewModel.addMembersListChangedCallback(new ListAdapterChanged<FriendEntity>(mAdapter));

        // Hands the list view to the view model, wrapped as its loading footer state callback.
        mViewModel.addLoadingFooterStateCallBack(new PageListStateAdapter(mBinding.listView));

        mViewModel.addRefreshStatusCallBack(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AlwaysObservableBoolean observableBoolean = (AlwaysObservableBoolean) sender;

                // A true value starts a refresh: 100 ms later, on the activity's handler, the
                // spinner is shown and refreshMembers is called. A false value only hides the
                // spinner.
                if (true == observableBoolean.get()) {

                    mActivity.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.refreshLayout.setRefreshing(true);
                            mViewModel.refreshMembers();
                        }
                    }, 100);

                } else {
                    mBinding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initEventBinding() {
        mRefreshCommand = SwipeRefreshLayoutEventAdapter.onRefresh(mBinding.refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A user swipe calls refreshMembers directly. SwipeRefreshLayout shows its own
                // spinner in that case, unlike the programmatic path above, which sets the spinner
                // itself.
                mViewModel.refreshMembers();
            }
        });

        mLoadNextCommand = PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // The list view fires this to ask for the next page, and the view model loads it.
                mViewModel.loadNextPage();
            }
        });

        mListItemCommand = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked member's uid is passed to the detail activity. The position indexes
                // memberList just as the adapter does.
                FriendEntity entity = mViewModel.memberList().get(position);
                mViewModel.startMemberDetailActivity(entity.getUserInfo().getUid());
            }
        });
    }


    @Override
    protected void onDetach() {
        // Events are unbound before the binding is released. All four fields are set in onAttach,
        // which must have run first.
        mRefreshCommand.unbind();
        mLoadNextCommand.unbind();
        mListItemCommand.unbind();
        mBinding.unbind();
    }

}
