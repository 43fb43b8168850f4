/*
 * Fills the account-logic field of a SetProfileViewModel. Each injectMembers call runs the
 * injector for the ViewModel supertype and then assigns a value taken from the provider. create is
 * a static factory that takes the same two collaborators as the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SetProfileActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetProfileViewModel_MembersInjector implements MembersInjector<SetProfileViewModel> {
  private final MembersInjector<ViewModel<SetProfileActivity>> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public SetProfileViewModel_MembersInjector(
      MembersInjector<ViewModel<SetProfileActivity>> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {  
    this.supertypeInjector = supertypeInjector;  
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(SetProfileViewModel instance) {  
    // A null target fails at once with a NullPointerException, before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are filled first and this class's field second, and the field
    // assignment overwrites the value set by its initializer.
    supertypeInjector.injectMembers(instance);
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<SetProfileViewModel> create(
      MembersInjector<ViewModel<SetProfileActivity>> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {  
    return new SetProfileViewModel_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
