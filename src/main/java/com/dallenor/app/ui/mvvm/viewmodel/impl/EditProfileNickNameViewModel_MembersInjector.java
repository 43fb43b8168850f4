/*
 * Fills the injectable field of EditProfileNickNameViewModel. It runs the ViewModel base type's
 * injector first, then assigns mIAccountLogic from its provider on each injectMembers call.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.EditProfileNickNameActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileNickNameViewModel_MembersInjector implements MembersInjector<EditProfileNickNameViewModel> {
  private final MembersInjector<ViewModel<EditProfileNickNameActivity>> supertypeInjector;
  private final Provider<IAccountLogic> mIAccountLogicProvider;

  public EditProfileNickNameViewModel_MembersInjector(
      MembersInjector<ViewModel<EditProfileNickNameActivity>> supertypeInjector, Provider<IAccountLogic> mIAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mIAccountLogicProvider = mIAccountLogicProvider;
  }

  @Override
  public void injectMembers(EditProfileNickNameViewModel instance) {
    // Fails fast with a clear message on null, before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first, then the subclass field; this keeps the same order as construction.
    supertypeInjector.injectMembers(instance);
    // Overwrites whatever the field held, including a value set earlier by initLogic.
    instance.mIAccountLogic = mIAccountLogicProvider.get();
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<EditProfileNickNameViewModel> create(
      MembersInjector<ViewModel<EditProfileNickNameActivity>> supertypeInjector, Provider<IAccountLogic> mIAccountLogicProvider) {  
      return new EditProfileNickNameViewModel_MembersInjector(supertypeInjector, mIAccountLogicProvider);
  }
}
