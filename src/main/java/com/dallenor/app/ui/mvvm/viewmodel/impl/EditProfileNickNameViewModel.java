/*
 * Backs a nickname editing screen. The view pushes text through setNickName, which sets an
 * observable flag to true for non-empty text and to false otherwise; listeners added through
 * addNickNameStatusCallback follow that flag. updateNickName returns the current text to the
 * calling activity as the "nickname" extra with RESULT_OK and finishes the screen.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.EditProfileNickNameActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IEditProfileNickNameViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import javax.inject.Inject;

public class EditProfileNickNameViewModel extends ViewModel<EditProfileNickNameActivity> implements IEditProfileNickNameViewModel {

    /**
     * Though annotated for injection, it is assigned directly in initLogic from the component's
     * getter.
     */
    @Inject
    IAccountLogic mIAccountLogic;

    private String mNickName;

    private ObservableBoolean mProgressDialogStatus;

    private ObservableBoolean mNickNameStatus;

    private ObservableBoolean mRemarkNameStatus;

    public EditProfileNickNameViewModel(EditProfileNickNameActivity activity, ViewLayer layer) {
        super(activity, layer);
    }

    @Override
    protected void onAttach() {
        initLogic();
        initData();
    }

    private void initLogic() {
        mIAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();
    }

    /**
     * Created in onAttach, so callbacks must be added after attach or addObservableBinding
     * receives null.
     */
    private void initData() {
        mProgressDialogStatus = new ObservableBoolean();
        mNickNameStatus = new ObservableBoolean();
        mRemarkNameStatus = new ObservableBoolean();
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void addNickNameStatusCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mNickNameStatus, callback);
    }

    @Override
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
        // Rechecking on every set keeps the flag in step with the latest text.
        checkNickNameStatus();
    }

    private void checkNickNameStatus() {
        // Both null and "" give false; " " gives true, since isEmpty does not trim.
        if (TextUtils.isEmpty(mNickName)) {
            mNickNameStatus.set(false);
        } else {
            mNickNameStatus.set(true);
        }
    }

    @Override
    public void updateNickName() {
        Intent intent = new Intent();
        // This may be null if setNickName never ran; updateNickName does not consult the status
        // flag.
        intent.putExtra("nickname", mNickName);
        // The result is set before finish so the caller receives it.
        getContainer().setResult(Activity.RESULT_OK, intent);
        getContainer().finish();
    }

}
