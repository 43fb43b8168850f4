/*
 * Declares a view model that exposes group name, nickname, flags and member list as observables,
 * plus actions to load, clear, quit and open related screens.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IDiscussionGroupDetailViewModel extends IBindViewModel {
    /**
     * Unlike the callback-registration style used elsewhere, these accessors return the
     * ObservableField, ObservableBoolean and ObservableArrayList objects themselves.
     */
    ObservableField<String> groupName();

    ObservableBoolean notifyStatus();

    ObservableField<String> groupNickName();

    ObservableBoolean managerStatus();

    ObservableBoolean progressDialogStatus();

    ObservableArrayList<DiscussGroupEntity.DiscussMember> list();

    /**
     * Takes the new value as a plain boolean, while notifyStatus exposes an ObservableBoolean.
     */
    void modifyDiscussionGroupNotifyStatus(boolean status);

    void clearGroupChatSession();

    void getDiscussionDetail();

    void quitDiscussionGroup();

    void startMoreMembersActivity();

    void startTickMemberActivity();

    void startSetDiscussionGroupNickNameActivity();

    void startSelectDiscussionGroupMemberActivity();

    void startSetDiscussionGroupNameActivity();
}
