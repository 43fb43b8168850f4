/*
 * View model for the registration-completion screen whose one action opens profile setup; its
 * attach and detach hooks do nothing.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;

import com.dallenor.app.ui.activity.CompleteRegisterActivity;
import com.dallenor.app.ui.activity.SetProfileActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ICompleteRegisterViewModel;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

public class CompleteRegisterViewModel extends ViewModel<CompleteRegisterActivity> implements
        ICompleteRegisterViewModel {

    public CompleteRegisterViewModel(CompleteRegisterActivity container, ViewLayer vl) {
        super(container, vl);
    }

    @Override
    protected void onAttach() {

    }

    @Override
    public void startCompleteYourProfile() {
        // The container is the activity itself, so it serves both as the Intent's context and as
        // the starter.
        Intent intent = new Intent(getContainer(), SetProfileActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    protected void onDetach() {

    }
}
