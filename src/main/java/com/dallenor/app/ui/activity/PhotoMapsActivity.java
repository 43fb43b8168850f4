/*
 * Hosts the photo-location screen by binding a PhotoMapsViewModel to a new PhotoMapsViewLayer in
 * onCreate, unbinding it in onDestroy, and passing permission results to the view model.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.PhotoMapsViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoMapsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * 照片地点
 */
public class PhotoMapsActivity extends BaseAppCompatActivity {
    private IPhotoMapsViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new PhotoMapsViewModel(this, new PhotoMapsViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the view model can handle the results of permission requests; this activity
        // makes none itself.
        mViewModel.onModelRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
