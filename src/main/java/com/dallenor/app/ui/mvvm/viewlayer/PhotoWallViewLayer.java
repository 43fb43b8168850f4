/*
 * Builds the tabbed photo wall screen inside a fragment. onAttach inflates the layout with a
 * typeface-aware inflater and gives the root view to the fragment. It then makes the toolbar the
 * activity's action bar and links a ViewPager of tab pages to the tab strip. The view model's tab
 * list feeds the page adapter and sets how many pages stay alive off screen. onDetach only unbinds
 * the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import com.dallenor.app.ui.adapter.PhotoAdapter;
import com.dallenor.app.ui.fragment.PhotoWallFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoWallViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityPhotoWallBinding;

public class PhotoWallViewLayer extends ViewLayer<PhotoWallViewModel> {
    private IPhotoWallViewModel mViewModel;
    private LayoutInflater mLayoutInflater;

    private PhotoWallFragment mFragment;
    private BaseAppCompatActivity mAppCompatActivity;

    private ActivityPhotoWallBinding mBinding;

    private PhotoAdapter mAdapter;

    @Override
    protected void onAttach(PhotoWallViewModel viewModel) {
        this.mViewModel = viewModel;
        this.mFragment = viewModel.getContainer();
        // The cast requires the host activity to be a BaseAppCompatActivity; any other host throws
        // ClassCastException here.
        this.mAppCompatActivity = (BaseAppCompatActivity) mFragment.getActivity();

        this.mLayoutInflater = TypeFaceLayoutInflater.from(viewModel.getContainer().getContext());
        this.mBinding = (ActivityPhotoWallBinding) TypeFaceDataBindingUtil.inflate(mLayoutInflater, R.layout.activity_photo_wall);

        // The fragment's root view is the binding root, so the layout must be inflated before this
        // call.
        this.mFragment.setRootView(mBinding.getRoot());

        initData();
        initEventBinding();
    }

    private void initData() {
        initActionBar();
        mAdapter = new PhotoAdapter(mFragment.getChildFragmentManager(), mViewModel.getTabList());
        // The off-screen limit equals the tab count, so swiping never destroys a tab page; with 3
        // tabs the limit is 3.
        mBinding.viewPager.setOffscreenPageLimit(mViewModel.getTabList().size());
        mBinding.viewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter already set on the pager, so the
        // adapter must be set first.
        mBinding.tab.setupWithViewPager(mBinding.viewPager);
    }

    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.title_photo_wall);
        mAppCompatActivity.setSupportActionBar(toolbar);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    private void initEventBinding() {

    }
}
