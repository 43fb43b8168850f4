/*
 * Backs the screen that hosts the photo wall tabs. On attach it reads the tag list from the
 * photo-wall logic, it opens the user's own trend page or the map, and it broadcasts filter
 * changes on the bus as FILTER events, which each tab view model listens for.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;

import com.dallenor.app.ui.activity.PhotoMapsActivity;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.fragment.PhotoWallFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.util.List;

import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class PhotoWallViewModel extends ViewModel<PhotoWallFragment> implements IPhotoWallViewModel {
    private IPhotoWallLogic mPhotoWallLogic;
    private List<PhotoTagEntity> mTabList;
    private int filter;


    public PhotoWallViewModel(PhotoWallFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mPhotoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
        filter = 1;
    }

    @Override
    protected void onAttach() {
        // The tags are read in one call when the view model attaches, so getTabList returns null
        // before onAttach runs.
        mTabList = mPhotoWallLogic.getPhotoWallTags();
    }

    @Override
    public List<PhotoTagEntity> getTabList() {
        return mTabList;
    }

    @Override
    public void onClickMe() {
        Intent intent = new Intent(getContainer().getContext(), UserTrendActivity.class);
        intent.putExtra("userId", GSPSharedPreferences.getInstance().getUid());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickLocation() {
        Intent intent = new Intent(getContainer().getContext(), PhotoMapsActivity.class);
        getContainer().startActivity(intent);
    }


    @Override
    public void changeFilter(int pos) {
        // A bus event goes out only when the value changes. filter starts at 1, like each tab's
        // own filter, so picking 1 first sends nothing.
        if(filter!=pos){
            filter = pos;
            RxBus.post(new BusData("FILTER", filter));
        }
    }
}
