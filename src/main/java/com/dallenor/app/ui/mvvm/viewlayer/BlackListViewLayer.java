/*
 * Builds the main blacklist screen. The view model's blacklist is shown in a RecyclerView whose
 * adapter is refreshed through RecyclerViewAdapterChanged. A tap on an entry goes to the view
 * model's onItemClick, and the add and delete rows start the matching screens through the view
 * model. onAttach sets these up in order, and onDetach unbinds only the data binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dallenor.app.ui.adapter.BlackListAdapter;
import com.dallenor.app.ui.mvvm.adapter.RecyclerViewAdapterChanged;
import com.dallenor.app.ui.mvvm.viewmodel.IBlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityMainBlacklistBinding;

public class BlackListViewLayer extends ViewLayer<BlackListViewModel> implements BlackListAdapter.FriendEntityItemClickListener,View.OnClickListener {
    private BaseAppCompatActivity mActivity;
    private IBlackListViewModel mViewModel;
    private ActivityMainBlacklistBinding mBinding;

    private BlackListAdapter mAdapter;
    private RecyclerViewAdapterChanged mListOnChange;

    private IEvent addEvent;
    private IEvent deleteEvent;

    @Override
    protected void onAttach(BlackListViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = (ActivityMainBlacklistBinding) TypeFaceDataBindingUtil.setContentView
                (mActivity, R.layout.activity_main_blacklist);
        // initView creates the adapter and mListOnChange before initDataBinding registers that
        // callback and initEventBinding sets the adapter's item listener.
        initView();
        initActionBar();
        initDataBinding();
        initEventBinding();
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        mAdapter = new BlackListAdapter(mViewModel.getmBlackList());
        mListOnChange = new RecyclerViewAdapterChanged(mAdapter);
        mBinding.recyclerview.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        mViewModel.getmBlackList().addOnListChangedCallback(mListOnChange);

    }

    private void initEventBinding() {
        // This class receives item taps through its ContactDetail implementation.
        mAdapter.setBookItemClickListener(this);
        addEvent = ViewEventAdapter.onClick(mBinding.addBlackLl, this);
        deleteEvent = ViewEventAdapter.onClick(mBinding.deleteBlackLl, this);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    @Override
    public void ContactDetail(FriendEntity entity) {
        mViewModel.onItemClick(entity);
    }

    @Override
    public void onClick(View view) {
        // Both rows share this listener and are told apart by view ID. Clicks on any other ID are
        // ignored.
        if(view.getId() == R.id.add_black_ll){
            mViewModel.startAddBlackActivity();
        }else if(view.getId() == R.id.delete_black_ll){
            mViewModel.startDeleteBlackActivity();
        }
    }
}
