/*
 * Declares a view model that holds PhoneContactEntity items in a bindable list filled by
 * loadPhotoContactFomLocal. Text changes go to onSearchChange, and per-item click handlers receive
 * the clicked contact.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;

import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IPhoneContactViewModel extends IBindViewModel {

    void loadPhotoContactFomLocal();

     ObservableArrayList<PhoneContactEntity> getList();

    void onClickOperation(PhoneContactEntity  entity);

    void onSearchChange(String text);

    void onItemClick(PhoneContactEntity  entity);
}
