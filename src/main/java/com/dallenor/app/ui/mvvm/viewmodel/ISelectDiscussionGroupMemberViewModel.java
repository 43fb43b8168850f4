/*
 * Declares a view model for choosing SelectUserDetailEntity items. loadMember fills list and
 * postSelectedMember takes no argument, so it works from state the implementation holds. An action
 * string can be stored with setAction and read back with getAction. Progress and teaching-hint
 * visibility are exposed as ObservableBoolean values.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface ISelectDiscussionGroupMemberViewModel extends IBindViewModel {

    void startInviteAddressBookFriendActivity();

    void postSelectedMember();

    ObservableArrayList<SelectUserDetailEntity> list();

    ObservableBoolean progressDialogStatus();

    String getAction();

    void setAction(String action);

    void loadMember();

    void addSelectMembersStatusCallback(Observable.OnPropertyChangedCallback observableChangedCallback);

    void setSelectMembersStatus(boolean selectMembersStatus);

    void showSelectMembersTeach();

    ObservableBoolean selectMembersTeachStatus();
}
