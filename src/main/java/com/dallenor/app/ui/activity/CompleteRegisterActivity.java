package com.dallenor.app.ui.activity;

import android.os.Bundle;

import com.dallenor.app.ui.mvvm.viewlayer.CompleteRegisterViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ICompleteRegisterViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.CompleteRegisterViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

/**
 * Shown after a new account is made: its id, and the way on to profile setup.
 */
public class CompleteRegisterActivity extends BaseAppCompatActivity {

    private ICompleteRegisterViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new CompleteRegisterViewModel(this, new CompleteRegisterViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
