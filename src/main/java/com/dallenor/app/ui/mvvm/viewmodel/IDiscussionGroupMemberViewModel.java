/*
 * Declares a view model exposing a progress flag and a member list as observables, with a loader
 * and a navigation action.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IDiscussionGroupMemberViewModel extends IBindViewModel {
    ObservableBoolean progressDialogStatus();

    ObservableArrayList<DiscussGroupEntity.DiscussMember> list();

    /**
     * Takes the id as an int, whereas the uid parameters elsewhere are strings.
     */
    void startContactDetailsActivity(int uid);

    void loadMember();
}
