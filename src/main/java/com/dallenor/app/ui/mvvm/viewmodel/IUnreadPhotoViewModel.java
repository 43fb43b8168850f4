/*
 * Declares a view model that loads UnreadPhotoMsgEntity items into a bindable list. It handles
 * item clicks and exposes an ObservableBoolean the view can bind to.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IUnreadPhotoViewModel extends IBindViewModel {

    ObservableArrayList<UnreadPhotoMsgEntity> getList();

    void loadMsg();

    void onItemClick(UnreadPhotoMsgEntity entity);

    ObservableBoolean getDataObservable();
}
