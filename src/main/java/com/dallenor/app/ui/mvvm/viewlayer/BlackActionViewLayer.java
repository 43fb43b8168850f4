/*
 * Builds the screen that adds friends to the blacklist or removes them from it, with the mode
 * chosen by the intent's "action" extra. A RecyclerView shows the view model's selection list and
 * is refreshed through RecyclerViewAdapterChanged. Text typed in the search box sets the view
 * model's key and reloads either the friend list or the blacklist, depending on the mode. The
 * complete button calls the view model's confirm.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dallenor.app.ui.adapter.BlackListSelectAdapter;
import com.dallenor.app.ui.mvvm.adapter.RecyclerViewAdapterChanged;
import com.dallenor.app.ui.mvvm.viewmodel.IBlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityBlacklistActionBinding;

public class BlackActionViewLayer extends ViewLayer<BlackListViewModel> implements View.OnClickListener {
    private BaseAppCompatActivity mActivity;
    private IBlackListViewModel mViewModel;
    private ActivityBlacklistActionBinding mBinding;

    private BlackListSelectAdapter mAdapter;
    private RecyclerViewAdapterChanged mListOnChange;
    private String action;

    private IEvent search;

    @Override
    protected void onAttach(BlackListViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = (ActivityBlacklistActionBinding) TypeFaceDataBindingUtil.setContentView
                (mActivity, R.layout.activity_blacklist_action);
        // initView must run before initDataBinding, which registers the mListOnChange callback
        // that initView creates. initActionBar stores action, which the search callback reads on
        // every text change.
        initView();
        initActionBar();
        initDataBinding();
        initEventBinding();
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        // If the action value is missing or has any other value, the title and label keep their
        // layout defaults, and search text changes the key without triggering a reload.
        action = mActivity.getIntent().getStringExtra("action");
        if("add_blacklist".equals(action)){
            toolbar.setTitle(R.string.add_black);
            mBinding.contactTv.setText(R.string.friendlist);
        }else if("delete_blacklist".equals(action)){
            toolbar.setTitle(R.string.delete_black);
            mBinding.contactTv.setText(R.string.blacklist);
        }
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        mAdapter = new BlackListSelectAdapter(mViewModel.getmSelectBlackList());
        mListOnChange = new RecyclerViewAdapterChanged(mAdapter);
        mBinding.recyclerview.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        mViewModel.getmSelectBlackList().addOnListChangedCallback(mListOnChange);

    }

    private void initEventBinding() {
        mBinding.complete.setOnClickListener(this);
        // The callback gets the text after each edit. For example, in "add_blacklist" mode, typing
        // sets the key and then calls loadSelectFriendList. The returned IEvent is kept so
        // onDetach can unbind it.
        search = EditTextEventAdapter.onAfterTextChanged(mBinding.search, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String s) {
                mViewModel.setKey(s);
                if("add_blacklist".equals(action)){
                    mViewModel.loadSelectFriendList();
                }else if("delete_blacklist".equals(action)){
                    mViewModel.loadSelectBlackList();
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        search.unbind();
        mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        // The switch has a single case, so clicks on any other view ID are ignored.
        switch (view.getId()){
            case R.id.complete:
                mViewModel.confirm();
                break;
        }
    }
}
