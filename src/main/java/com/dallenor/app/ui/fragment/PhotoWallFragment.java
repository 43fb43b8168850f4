/*
 * Hosts the photo wall screen: a view model bound to its view layer for as long as the view
 * exists, plus an options menu whose "me", location and filter items are passed on to that view
 * model.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.PhotoWallViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoWallViewModel;
import com.dallenor.core.component.fragment.BaseFragment;

import mobi.obreto.gsp.R;

public class PhotoWallFragment extends BaseFragment {

    private IPhotoWallViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new PhotoWallViewModel(this, new PhotoWallViewLayer());
        mViewModel.bind();
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items from this menu are matched by id or group in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_photo_wall_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including "me", is still passed to the superclass. A filter item's order in
        // the menu is the filter value: 1 newest, 2 most liked.
        if (item.getItemId() == R.id.me) {
            mViewModel.onClickMe();
        } else if (item.getItemId() == R.id.location) {
            mViewModel.onClickLocation();
        } else if (item.getGroupId() == R.id.filter) {
            item.setChecked(true);
            mViewModel.changeFilter(item.getOrder());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
