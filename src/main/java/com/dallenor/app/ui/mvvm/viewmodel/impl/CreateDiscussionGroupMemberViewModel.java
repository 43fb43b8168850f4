/*
 * Loads every friend into the shared selection list, passing no group id, and hands whatever the
 * user checked to the base class's group creation. The progress flag brackets the single request
 * and is cleared on both success and error.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;

import java.util.List;

/**
 * Picks friends for a new discussion group; the group is created with me and the picked friends.
 */
public class CreateDiscussionGroupMemberViewModel extends AbstractSelectDiscussionGroupMemberViewModel {
    public CreateDiscussionGroupMemberViewModel(SelectDiscussionGroupMemberActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public void loadMember() {
        progressDialogStatus().set(true);
        getDiscussGroupLogic().getAllFriends(null, new ProxyLogicCallBack<List<SelectUserDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<SelectUserDetailEntity> friends) {
                // The list is replaced rather than appended to, so a repeated load does not
                // duplicate rows.
                list().clear();
                list().addAll(friends);
                progressDialogStatus().set(false);
            }

            @Override
            protected void onProxyError(Object error) {
                // On error the list keeps whatever it held before.
                progressDialogStatus().set(false);
            }
        });
    }

    @Override
    public void postSelectedMember() {
        createDiscussGroup(getSelectedMemberList());
    }
}
