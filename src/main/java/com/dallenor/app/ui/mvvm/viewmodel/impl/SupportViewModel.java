/*
 * Backs the support screen where a user leaves an email after not receiving a code. The view sets
 * the email, and submitSupportEmail checks it, sends it as a Google Analytics event, then raises
 * the showDialog flag. finishActivity closes the activity kept from the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableBoolean;

import com.google.android.gms.analytics.HitBuilders;
import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.activity.SupportActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISupportViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class SupportViewModel extends ViewModel<SupportActivity> implements ISupportViewModel {

    private ObservableBoolean mShowDialog;
    private String mSupportEmail;
    private SupportActivity mSupportActivity;

    public SupportViewModel(SupportActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        // Injects dependencies through the application component before onAttach builds the dialog
        // flag.
        DaggerApplication.getAppComponent().inject(this);
        mSupportActivity = container;
    }

    @Override
    protected void onAttach() {
        initData();
    }

    private void initData() {
        mShowDialog = new ObservableBoolean(false);
    }

    @Override
    public ObservableBoolean showDialog() {
        return mShowDialog;
    }

    @Override
    public void setSupportEmail(String email) {
        mSupportEmail = email;
    }

    @Override
    public void submitSupportEmail() {
        // An address that fails SystemUtils.isEmail gets the email_error toast, and neither the
        // event nor the dialog happens.
        if (!SystemUtils.isEmail(mSupportEmail)) {
            ToastUtils.showShort(R.string.email_error);
            return;
        }
        // The email travels as the event label, under the fixed category and action strings.
        DallenorApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Category FeedBack")
                .setAction("Not Receive Code")
                .setLabel(mSupportEmail)
                .build());
        showDialog().set(true);
    }

    @Override
    public void finishActivity() {
        mSupportActivity.finish();
    }
}
