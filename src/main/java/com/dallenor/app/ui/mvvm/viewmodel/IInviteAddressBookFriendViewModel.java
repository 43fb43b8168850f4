/*
 * Declares a view model that loads phone contacts into an observable list of
 * SelectPhoneContactEntity, sends SMS, and exposes a progress flag.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.dallenor.core.entity.SelectPhoneContactEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IInviteAddressBookFriendViewModel extends IBindViewModel {
    void loadAllPhoneContacts();

    void sendSMS();

    ObservableArrayList<SelectPhoneContactEntity> list();

    ObservableBoolean progressDialogStatus();

}
