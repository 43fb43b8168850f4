/*
 * Sends a new nickname for a discussion group from the settings activity; the view binds its text
 * to nickName and watches progressDialogStatus. onAttach has the app component inject
 * mDiscussGroupLogic and then creates the observables. setDiscussionGroupNickName sends the group
 * id from the launching intent with the current nickname. On success it returns RESULT_OK and
 * finishes the activity; on failure it clears the progress flag and shows a toast.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.app.ui.activity.MultiDiscussionGroupSettingActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISetDiscussionGroupNickNameViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class SetDiscussionGroupNickNameViewModel extends ViewModel<MultiDiscussionGroupSettingActivity> implements ISetDiscussionGroupNickNameViewModel {
    private ObservableField<String> mNickName;
    /**
     * Package-visible so the members injector can set it; it is null until initLogic has run.
     */
    @Inject
    IDiscussGroupLogic mDiscussGroupLogic;

    private ObservableBoolean mProgressDialogStatus;

    public SetDiscussionGroupNickNameViewModel(MultiDiscussionGroupSettingActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        // The logic must be injected before setDiscussionGroupNickName can use it.
        initLogic();
        initData();
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        mNickName = new ObservableField<>();
        mProgressDialogStatus = new ObservableBoolean();
    }

    @Override
    public ObservableField<String> nickName() {
        return mNickName;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void setDiscussionGroupNickName() {
        Intent intent = getContainer().getIntent();
        // The group id comes from the discussion_group_id intent extra; if it is absent, null is
        // sent.
        String discussGroupId = intent.getStringExtra("discussion_group_id");
        // The nickname is sent exactly as read, including null or empty, because no check is made
        // here.
        String nickNameStr = nickName().get();
        mProgressDialogStatus.set(true);
        mDiscussGroupLogic.modifyUserNick(discussGroupId, nickNameStr, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void entity) {
                mProgressDialogStatus.set(false);
                // RESULT_OK is set before finish so the calling screen sees it.
                getContainer().setResult(Activity.RESULT_OK);
                getContainer().finish();
                ToastUtils.showShort(R.string.modify_nickname_success);
            }

            @Override
            protected void onProxyError(Object errorObj) {
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.modify_nickname_failed);
            }
        });
    }
}
