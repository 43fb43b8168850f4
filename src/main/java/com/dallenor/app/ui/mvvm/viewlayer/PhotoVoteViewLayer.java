/*
 * Binds the photo vote screen to its view model by inflating the layout, setting up the toolbar
 * and showing the view model's list through a PhotoVoteAdapter. Two callback objects push the view
 * model's list changes and paging state into the adapter and the list view. Item clicks and
 * reaching the end of the list go back to the view model, and a view model flag shows or hides a
 * guide view. onDetach undoes the bindings and callbacks made in initEventBinding, which is why
 * they are kept in fields.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.activity.PhotoVoteActivity;
import com.dallenor.app.ui.adapter.PhotoVoteAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoVoteViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoVoteViewModel;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityPhotoVoteBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class PhotoVoteViewLayer extends ViewLayer<PhotoVoteViewModel> {
    private IPhotoVoteViewModel mViewModel;
    private ActivityPhotoVoteBinding mBinding;

    private PhotoVoteActivity mActivity;

    private PhotoVoteAdapter mAdapter;

    /**
     * Kept as fields so onDetach can remove the exact instances registered with the view model.
     */
    private ListAdapterChanged mListOnChange;
    private PageListStateAdapter mPageListStateAdapter;

    /**
     * Handles returned by the event adapters; onDetach calls unbind on them to take the listeners
     * off the list view.
     */
    private IEvent mOnItemClick;
    private IEvent mOnLoadNext;

    @Override
    protected void onAttach(PhotoVoteViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();

        // The binding must exist before initData and initEventBinding, which both read its views.
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_photo_vote);
        TypeFaceUtil.typeface(mBinding.guideListviewPhotoVote.guidePhotoVote, "fonts/Girls Have Many Secrets.ttf");

        initData();
        initEventBinding();
    }

    private void initData() {
        initActionBar();

        // The adapter is given the view model's list itself, the same list whose changes
        // mListOnChange later forwards to it.
        mAdapter = new PhotoVoteAdapter(mActivity, mViewModel.getList());
        mBinding.listView.setAdapter(mAdapter);

        mListOnChange = new ListAdapterChanged(mAdapter);
        mPageListStateAdapter = new PageListStateAdapter(mBinding.listView);
    }

    private void initEventBinding() {
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
        mOnItemClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item by position from the list view's own adapter and passes it to the
                // view model cast to PhotoVoteEntity.
                PhotoVoteEntity entity = (PhotoVoteEntity) parent.getAdapter().getItem(position);
                mViewModel.onItemClick(entity);
            }
        });
        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                mViewModel.loadNext();
            }
        });

        mViewModel.addPhotoVoteGuideCallBack(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A false value hides the guide with GONE, so it takes no space in the layout.
                if (((AlwaysObservableBoolean) observable).get()) {
                    mBinding.guidePhotoVote.setVisibility(View.VISIBLE);
                } else {
                    mBinding.guidePhotoVote.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.title_vote);
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//设置是否显示ToolBar的回退按钮
        }
    }

    @Override
    protected void onDetach() {
        mOnItemClick.unbind();
        mOnLoadNext.unbind();

        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);

        mBinding.unbind();
    }
}
