/*
 * Declares a view model holding a uid string, with actions for refreshing, connecting and
 * searching, and separate registration points for callbacks on several properties.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;

import com.dallenor.core.mvvm.IBindViewModel;

public interface IChatSessionViewModel extends IBindViewModel {

    void setUid(String uid);

    String getUid();

    /**
     * Each add...Callback method takes a data-binding OnPropertyChangedCallback, so the view
     * observes one property at a time and never holds the observable itself.
     */
    void addRecommendFriendChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addPublicSessionNotifyChangedCallback(Observable.OnPropertyChangedCallback callback);


    void addPrivateSessionNotifyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addTitleChangedCallback(Observable.OnPropertyChangedCallback callback);

    void handleRecommendFriend();

    void onRecommendFriendClick();

    void refreshNotifyTip();

    void connectChatService();

    void onSearchChange(String input);

}
