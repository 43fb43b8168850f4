/*
 * Binds one photo wall tab fragment to its view model. It inflates the fragment layout with the
 * typeface inflater, hands the root view to the fragment and shows the view model's list through a
 * PhotoWallTabAdapter. Four callbacks carry the view model's list changes, data changes, paging
 * state and refresh state into the adapter, the list view and the swipe refresh layout. Pulling to
 * refresh calls loadHomePage and reaching the list end calls loadNext, while taps inside rows
 * reach onClick or the child-item listener and go on to the view model. onDetach removes every
 * registration that initEventBinding makes.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.adapter.PhotoWallTabAdapter;
import com.dallenor.app.ui.fragment.PhotoWallTabFragment;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.adapter.RefreshStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallTabViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoWallTabViewModel;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.event.swiperefreshlayout.SwipeRefreshLayoutEventAdapter;
import com.dallenor.core.util.SwipeRefreshLayoutUtil;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.FragmentPhotoWallTabBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * Serves as the click listener for the views inside each adapter row, which onClick tells apart by
 * id.
 */
public class PhotoWallTabViewLayer extends ViewLayer<PhotoWallTabViewModel> implements View.OnClickListener {
    private IPhotoWallTabViewModel mViewModel;
    private FragmentPhotoWallTabBinding mBinding;

    private PhotoWallTabFragment mFragment;

    private PhotoWallTabAdapter mAdapter;
    private ListAdapterChanged listAdapterChanged;
    private PageListStateAdapter mPageListStateAdapter;
    private RefreshStateAdapter mRefreshStateChange;

    /**
     * Redraws the whole adapter on any change of the view model's data observable, while list
     * changes go through listAdapterChanged.
     */
    private DataChanged mDataChanged;

    private IEvent mOnRefresh;
    private IEvent mOnLoadNext;

    @Override
    protected void onAttach(PhotoWallTabViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();

        mBinding = TypeFaceDataBindingUtil.inflate(TypeFaceLayoutInflater
                .from(viewModel.getContainer().getContext()), R.layout.fragment_photo_wall_tab);
        // The fragment gets its content from this call, because the layout is inflated here and
        // not by the fragment itself.
        mFragment.setRootView(mBinding.getRoot());

        initData();
        initEventBinding();
    }

    private void initData() {
        SwipeRefreshLayoutUtil.setDefaultColorSchemeResources(mBinding.refresh);
        // The adapter shares the view model's list, whose change events listAdapterChanged
        // forwards to it.
        mAdapter = new PhotoWallTabAdapter(mFragment.getActivity(), mFragment.getScreen(), mViewModel.getList());
        mBinding.listView.setAdapter(mAdapter);

        listAdapterChanged = new ListAdapterChanged(mAdapter);
        mDataChanged = new DataChanged();
        mPageListStateAdapter = new PageListStateAdapter(mBinding.listView);
        mRefreshStateChange = new RefreshStateAdapter(mBinding.refresh);
    }

    private void initEventBinding() {
        mViewModel.getList().addOnListChangedCallback(listAdapterChanged);
        mViewModel.getDataObservable().addOnPropertyChangedCallback(mDataChanged);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
        mViewModel.getRefreshState().addOnPropertyChangedCallback(mRefreshStateChange);

        mAdapter.setOnClickListener(this);
        // A child item click is resolved from the clicked AdapterView's own adapter and passed on
        // cast to PhotoCommentEntity.
        mAdapter.setOnChildClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoCommentEntity entity = (PhotoCommentEntity) parent.getAdapter().getItem(position);
                mViewModel.onChildClick(entity);
            }
        });

        mOnRefresh = SwipeRefreshLayoutEventAdapter.onRefresh(mBinding.refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.loadHomePage();
            }
        });

        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                mViewModel.loadNext();
            }
        });
    }

    @Override
    protected void onDetach() {
        mViewModel.getList().removeOnListChangedCallback(listAdapterChanged);
        mViewModel.getDataObservable().removeOnPropertyChangedCallback(mDataChanged);
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        mViewModel.getRefreshState().removeOnPropertyChangedCallback(mRefreshStateChange);

        // Clearing both adapter listeners drops the adapter's references to this layer and to its
        // anonymous listener.
        mAdapter.setOnClickListener(null);
        mAdapter.setOnChildClickListener(null);

        mOnLoadNext.unbind();
        mOnRefresh.unbind();

        mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        PhotoWallDetailEntity entity;
        // Every case except location reads the row's PhotoWallDetailEntity from the view's tag, so
        // the adapter has to set that tag on those views; location passes no entity, and unknown
        // ids are ignored.
        switch (view.getId()) {
            case R.id.avatar:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickAvatar(entity);
                break;
            case R.id.like:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickLike(entity);
                break;
            case R.id.location:
                mViewModel.onClickLocation();
                break;
            case R.id.operation:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickOperation(entity);
                break;
            case R.id.pic:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickPic(entity);
                break;
            case R.id.post_comment:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickPostComment(entity);
                break;
            case R.id.post_like:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickPostLike(entity);
                break;
            case R.id.show_more:
                entity = (PhotoWallDetailEntity) view.getTag();
                mViewModel.onClickShowMore(entity);
                break;
            default:
                break;
        }
    }

    private class DataChanged extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The null check covers a callback that arrives before the adapter exists.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
