/*
 * Loads every friend, as for a new group, but first marks the row whose uid equals the "userId"
 * extra as checked and disabled, so the chat partner cannot be unticked. Whatever the user checked
 * is then handed to the base class's group creation.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;

import java.util.List;

/**
 * Turns a single chat into a discussion group: the chat partner (the "userId" extra) stays
 * picked, more friends are added, and the group is created with all of them.
 */
public class InviteAndCreateDiscussionGroupMemberViewModel extends AbstractSelectDiscussionGroupMemberViewModel {
    public InviteAndCreateDiscussionGroupMemberViewModel(SelectDiscussionGroupMemberActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    public void loadMember() {
        progressDialogStatus().set(true);
        // This is read before the request and captured by the callback; if the extra is absent it
        // is null, no uid equals it, and no row is pre-checked.
        final String partnerUid = getContainer().getIntent().getStringExtra("userId");
        getDiscussGroupLogic().getAllFriends(null, new ProxyLogicCallBack<List<SelectUserDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<SelectUserDetailEntity> friends) {
                for (SelectUserDetailEntity friend : friends) {
                    if (friend.getUid().equals(partnerUid)) {
                        friend.setSelect(true);
                        friend.setEnabled(false);
                    }
                }
                // The marking happens before the rows reach the shown list, so the partner never
                // appears unchecked.
                list().clear();
                list().addAll(friends);
                progressDialogStatus().set(false);
            }

            @Override
            protected void onProxyError(Object error) {
                progressDialogStatus().set(false);
            }
        });
    }

    @Override
    public void postSelectedMember() {
        createDiscussGroup(getSelectedMemberList());
    }
}
