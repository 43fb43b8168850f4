/*
 * Shows the user's profile and settings through a view model and injects the account logic in
 * onCreate. On every resume it pushes the current user and the update-available flag into the view
 * model, so changes made on other screens appear on return. Activity results are passed to the
 * view model after the superclass has handled them.
 */
package com.dallenor.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.ProfileAndSettingsViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IProfileAndSettingsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ProfileAndSettingsViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.IAccountLogic;

import javax.inject.Inject;

import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class ProfileAndSettingsFragment extends BaseFragment {

    IProfileAndSettingsViewModel mViewModel;

    @Inject
    IAccountLogic mAccountLogic;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, which always runs before onResume reads mAccountLogic.
        DaggerApplication.getAppComponent().inject(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ProfileAndSettingsViewModel(this, new ProfileAndSettingsViewLayer());
        mViewModel.bind();
        // A bound Facebook account hides the bind row.
        mViewModel.checkIsBindFacebookAccount();
        return getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView, so the view model is bound and receives fresh
        // values each time the screen returns.
        mViewModel.updateCurrentUser(mAccountLogic.getCurrentUser());
        mViewModel.setUpdateTip(GSPSharedPreferences.getInstance().isNeedUpdate());
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, and the view model decides which request codes it
        // handles.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }
}
