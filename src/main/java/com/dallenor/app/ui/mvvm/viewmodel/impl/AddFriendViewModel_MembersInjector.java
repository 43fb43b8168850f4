/*
 * Dagger members injector for the add-friend view model. injectMembers runs the supertype injector
 * for the ViewModel fields first, then sets mAccountLogic from its provider. create builds an
 * injector from these two collaborators.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.AddFriendActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendViewModel_MembersInjector implements MembersInjector<AddFriendViewModel> {
  private final MembersInjector<ViewModel<AddFriendActivity>> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public AddFriendViewModel_MembersInjector(
      MembersInjector<ViewModel<AddFriendActivity>> supertypeInjector, Provider<IAccountLogic> mAccountLogicProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(AddFriendViewModel instance) {  
    // Null instances are rejected with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before mAccountLogic.
    supertypeInjector.injectMembers(instance);
    // Gets a value from the provider on every call; sharing depends on how the provider is bound.
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<AddFriendViewModel> create(
      MembersInjector<ViewModel<AddFriendActivity>> supertypeInjector, Provider<IAccountLogic> mAccountLogicProvider) {  
      return new AddFriendViewModel_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
