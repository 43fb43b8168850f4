/*
 * Loads friends for the group named by the "discussion_group_id" extra. On posting, it compares
 * the checked rows with the member uid list from the intent, so only newcomers go to the logic's
 * invite call. Success returns RESULT_OK and closes the screen; failure shows a retry toast and
 * keeps the screen open.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.app.Activity;

import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

/**
 * Invites friends into the group of the "discussion_group_id" extra. Friends already in it show
 * checked; they (the "discussion_group_member_list" extra) are not invited again.
 */
public class InviteDiscussionGroupMemberViewModel extends AbstractSelectDiscussionGroupMemberViewModel {
    public InviteDiscussionGroupMemberViewModel(SelectDiscussionGroupMemberActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    private String getDiscussGroupId() {
        return getContainer().getIntent().getStringExtra("discussion_group_id");
    }

    private List<String> getMemberUids() {
        List<String> uids = getContainer().getIntent().getStringArrayListExtra("discussion_group_member_list");
        // A missing extra counts as no members, so every checked friend is treated as new.
        return uids != null ? uids : new ArrayList<String>();
    }

    @Override
    public void loadMember() {
        progressDialogStatus().set(true);
        // Unlike the create screens, this one passes the group id to getAllFriends.
        getDiscussGroupLogic().getAllFriends(getDiscussGroupId(), new ProxyLogicCallBack<List<SelectUserDetailEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<SelectUserDetailEntity> friends) {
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
        List<String> memberUids = getMemberUids();
        List<DiscussGroupEntity.DiscussMember> newMembers = new ArrayList<>();
        for (DiscussGroupEntity.DiscussMember member : getSelectedMemberList()) {
            // For example, with members [a, b] and checked rows [a, b, c], only c is invited.
            if (!memberUids.contains(member.getUid())) {
                newMembers.add(member);
            }
        }
        // When every checked friend is already a member, nothing is sent and the screen stays open
        // without a result.
        if (newMembers.isEmpty()) {
            return;
        }
        progressDialogStatus().set(true);
        getDiscussGroupLogic().inviteMembers(getDiscussGroupId(), newMembers, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void value) {
                progressDialogStatus().set(false);
                // RESULT_OK tells the screen that started this one that the invite went through.
                getContainer().setResult(Activity.RESULT_OK);
                getContainer().finish();
            }

            @Override
            protected void onProxyError(Object error) {
                progressDialogStatus().set(false);
                ToastUtils.showShort(R.string.try_again);
            }
        });
    }
}
