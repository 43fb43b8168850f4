/*
 * Builds the new-friend request screen on its activity and links it to the view model in both
 * directions. onAttach inflates the layout with a custom typeface on the guide text, sets up the
 * toolbar and a list adapter over the view model's list, then registers listeners. onDetach
 * unregisters most of them. User actions go out as view-model calls: row taps, paging at the list
 * end, search, and the accept and ignore buttons inside rows, which reach onClick through the
 * adapter. Changes come back through observers that refresh the list, pass the paging state to the
 * list view, and show or hide the guide overlay.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.activity.NewFriendActivity;
import com.dallenor.app.ui.adapter.NewFriendAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.INewFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.NewFriendViewModel;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityNewFriendBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class NewFriendViewLayer extends ViewLayer<NewFriendViewModel> implements View.OnClickListener {

    private INewFriendViewModel mViewModel;
    private ActivityNewFriendBinding mBinding;
    private NewFriendActivity mActivity;
    private ListAdapterChanged mListOnChange;

    private NewFriendAdapter mAdapter;

    private IEvent mOnItemClick;
    private IEvent searchFriendOnClick;
    private IEvent mOnLoadNext;
    private PageListStateAdapter mPageListStateAdapter;

    @Override
    protected void onAttach(NewFriendViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_new_friend);
        TypeFaceUtil.typeface(mBinding.guideActivityNewFriend.guideNewFriend,"fonts/Girls Have Many Secrets.ttf");
        // initData must run first, because initEventBinding registers this layer on the adapter it
        // creates; in the other order mAdapter would still be null.
        initData();
        initEventBinding();
    }

    private void initData() {
        initActionBar();
        // The adapter is built over the view model's observable list itself, and mListOnChange
        // later tells it when that list changes.
        mAdapter = new NewFriendAdapter(mActivity, mViewModel.getList());
        mBinding.listView.setAdapter(mAdapter);
    }

    private void initEventBinding() {
        mAdapter.setOnClickListener(this);
        mListOnChange = new ListAdapterChanged(mAdapter);
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mOnItemClick =  AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity comes from the adapter, so the cast assumes every item in the adapter
                // is a FriendEntity.
                FriendEntity friend = (FriendEntity)parent.getAdapter().getItem(position);
                mViewModel.onItemClick(friend);
            }
        });
        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // The page number comes from the view model's getNextPage, so this layer keeps no
                // paging count of its own.
                mViewModel.loadNewFriend(mViewModel.getNextPage());
            }
        });
        mPageListStateAdapter = new PageListStateAdapter(mBinding.listView);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
        mViewModel.addNewFriendGuideCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The sender is cast to AlwaysObservableBoolean, so this callback must only watch
                // such a field. True shows the overlay; false uses GONE, which also takes it out
                // of the layout.
                if(((AlwaysObservableBoolean)sender).get()){
                    mBinding.guideNewFriend.setVisibility(View.VISIBLE);
                }else{
                    mBinding.guideNewFriend.setVisibility(View.GONE);
                }
            }
        });
        searchFriendOnClick = ViewEventAdapter.onClick(mBinding.search,this);
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.title_new_friend);
        mActivity.setSupportActionBar(toolbar);
        ActionBar ab = mActivity.getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
        // exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {
        // Releases the event bindings and the list and state observers so the view model and
        // adapter stop calling into this layer, then unbinds the layout.
        searchFriendOnClick.unbind();
        mOnItemClick.unbind();
        mOnLoadNext.unbind();
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        mAdapter.setOnClickListener(null);
        mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        // Search, accept and ignore clicks all arrive here. Accept and ignore expect the clicked
        // button's tag to hold its row's FriendEntity; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.search:
                mViewModel.onClickSearch();
                break;
            case R.id.accept:
                FriendEntity consumerFriend = (FriendEntity) view.getTag();
                mViewModel.OnClickAccept(consumerFriend);
                break;
            case R.id.ignore:
                FriendEntity invalideFriend = (FriendEntity) view.getTag();
                mViewModel.OnClickIgnore(invalideFriend);
                break;
        }
    }

}
