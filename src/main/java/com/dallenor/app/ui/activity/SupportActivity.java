/*
 * Screen where the user leaves an email address for support when no code arrived. All the logic
 * sits in the view model, which onCreate creates and binds over a new view layer and onDestroy
 * unbinds.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.SupportViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISupportViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SupportViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * "Did not receive the code": the user leaves an email address for support.
 */
public class SupportActivity extends BaseAppCompatActivity {

    private ISupportViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SupportViewModel(this, new SupportViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
