/*
 * Shows the members of one discussion group for selection and submits the chosen ones through
 * tickDiscuss. Both calls take the group id from the intent extra discussion_group_id. loadMember
 * converts the group's members into the selection list from the base class. postSelectedMember
 * sends the selected uids, and on success returns RESULT_OK and closes the screen. Each request
 * turns the progress flag on and turns it off in both outcomes.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;

import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.core.convert.DiscussGroupConvert;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class TickDiscussionGroupMemberViewModel extends AbstractSelectDiscussionGroupMemberViewModel {
    public TickDiscussionGroupMemberViewModel(SelectDiscussionGroupMemberActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public void loadMember() {
        progressDialogStatus().set(true);
        String discuss_id = getContainer().getIntent().getStringExtra("discussion_group_id");
        getDiscussGroupLogic().loadDiscussGroupDetail(discuss_id, new ProxyLogicCallBack<DiscussGroupEntity>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(DiscussGroupEntity value) {
                super.onProxySuccess(value);
                // Clearing before addAll replaces the list, so loading again never duplicates
                // members.
                list().clear();
                list().addAll(DiscussGroupConvert.DiscussMember2selectUser_unuser(value.getMembers()));
                progressDialogStatus().set(false);
            }

            @Override
            protected void onProxyError(Object throwable) {
                // On error the list keeps its previous contents, and only the progress flag is
                // reset.
                super.onProxyError(throwable);
                progressDialogStatus().set(false);
            }
        });
    }

    @Override
    public void postSelectedMember() {
        progressDialogStatus().set(true);
        String discuss_id = getContainer().getIntent().getStringExtra("discussion_group_id");
        // The uids come from the base class's current selection at the moment this is called.
        getDiscussGroupLogic().tickDiscuss(getSelectedMemberUidList(), discuss_id, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void value) {

                progressDialogStatus().set(false);
                ToastUtils.showShort(R.string.tick_discuss_success);
                // RESULT_OK lets the activity that started this screen see the success in its
                // onActivityResult before this screen closes.
                getContainer().setResult(Activity.RESULT_OK);
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object throwable) {
                // On failure the screen stays open with the selection unchanged, so the user can
                // try again.
                progressDialogStatus().set(false);
                ToastUtils.showShort(R.string.tick_discuss_error);
            }
        });

    }

}
