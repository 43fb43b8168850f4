/*
 * Renames a discussion group from the settings activity; the view binds its text to groupName and
 * watches progressDialogStatus. onAttach first has the app component inject mDiscussGroupLogic and
 * then creates the observables. setDiscussGroupName rejects an empty name with a toast. Otherwise
 * it sends the group id from the launching intent with the new name. On success it returns
 * RESULT_OK and finishes the activity; on failure it only clears the flag and shows a toast.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.MultiDiscussionGroupSettingActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISetDiscussionGroupNameViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class SetDiscussionGroupNameViewModel extends ViewModel<MultiDiscussionGroupSettingActivity>
        implements ISetDiscussionGroupNameViewModel {

    private ObservableField<String> mGroupName;
    /**
     * Package-visible so the members injector can assign it; it stays null until initLogic runs.
     */
    @Inject
    IDiscussGroupLogic mDiscussGroupLogic;

    private ObservableBoolean mProgressDialogStatus;

    public SetDiscussionGroupNameViewModel(MultiDiscussionGroupSettingActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        // Injection must happen before setDiscussGroupName runs, because that method calls the
        // logic directly.
        initLogic();
        initData();
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        mGroupName = new ObservableField<>();
        // The progress flag starts out false, so no dialog shows until a rename is sent.
        mProgressDialogStatus = new ObservableBoolean();
    }

    @Override
    public ObservableField<String> groupName() {
        return mGroupName;
    }

    @Override
    public ObservableBoolean progressDialogStatus() {
        return mProgressDialogStatus;
    }

    @Override
    public void setDiscussGroupName() {
        String groupNameStr = groupName().get();
        // A null or empty name stops here, but a name made only of spaces passes, because
        // TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(groupNameStr)) {
            ToastUtils.showShort(R.string.discussion_group_name_empty_tip);
            return;
        }

        mProgressDialogStatus.set(true);
        Intent intent = getContainer().getIntent();
        // The group id is read from the discussion_group_id extra of the launching intent; if that
        // extra is absent, null is passed to the logic.
        String discussGroupId = intent.getStringExtra("discussion_group_id");
        mDiscussGroupLogic.modifyDiscussName(discussGroupId, groupNameStr, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void entity) {
                mProgressDialogStatus.set(false);
                // The result is set before finish so that the calling screen receives RESULT_OK.
                getContainer().setResult(Activity.RESULT_OK);
                getContainer().finish();
                ToastUtils.showShort(R.string.modify_discussion_group_name_success);
            }

            @Override
            protected void onProxyError(Object errorObj) {
                mProgressDialogStatus.set(false);
                ToastUtils.showShort(R.string.modify_discussion_group_name_failed);
            }
        });
    }
}
