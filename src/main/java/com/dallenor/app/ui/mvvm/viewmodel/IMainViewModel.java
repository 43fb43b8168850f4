/*
 * Declares the main screen's view model, which covers tab selection, a MaterialDrawer navigation
 * drawer, unread and notification counters, and routing of notification intents and activity
 * results. The view forwards Android input such as back presses, option selection and activity
 * results into these methods. It learns of the resulting state through property-changed callbacks
 * installed with the set methods, one per kind of change.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.mikepenz.materialdrawer.Drawer;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IMainViewModel extends IBindViewModel {

    int getCurrentTab();

    void loadFriendsFromService();

    void setCurrentTab(int currentTab);

    /**
     * Returns a listener the view attaches to its Drawer so item clicks reach the view model.
     */
    Drawer.OnDrawerItemClickListener navigationItemSelectedListener();

    void handleNotifyEvents(Intent intent);

    void updateCurrentUser(FriendEntity user);

    void updateUnreadMessage();

    void updateUnreadMessage4PhotoWall();

    void updateContactNotify();

    void updateSettingsNotify();

    void checkDoesSetLocation();

    /**
     * Mirrors the Activity onActivityResult parameters, so the view can pass them through
     * unchanged.
     */
    void parseActivityResult(int requestCode, int resultCode, Intent data);

    void startSinglePhotoSelectActivity();

    void startSelectDiscussionGroupMemberActivity();

    void checkVersion();

    void startLiveCommunityActivity();

    void onBackPressed();

    void onOptionsSelected();

    void setBackPressedCallback(Observable.OnPropertyChangedCallback callback);

    void setDrawerStatusChangedCallback(Observable.OnPropertyChangedCallback callback);

    void setCurrentUserInfoChangedCallback(Observable.OnPropertyChangedCallback callback);

    void setContactNotifyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void setSettingsNotifyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void setCurrentTabChangedCallback(Observable.OnPropertyChangedCallback callback);

    void setUnreadMessageChangedCallback(Observable.OnPropertyChangedCallback callback);
    void setUnreadMessageCount4PhotoWallChangedCallback(Observable.OnPropertyChangedCallback callback);
}
