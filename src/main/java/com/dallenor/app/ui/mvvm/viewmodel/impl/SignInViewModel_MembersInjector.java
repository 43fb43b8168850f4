/*
 * Fills the account-logic field of a SignInViewModel. injectMembers first runs the ViewModel
 * supertype's injector and then assigns a value from the provider. create is a static factory over
 * the same two collaborators as the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInViewModel_MembersInjector implements MembersInjector<SignInViewModel> {
  private final MembersInjector<ViewModel<SignInActivity>> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public SignInViewModel_MembersInjector(
      MembersInjector<ViewModel<SignInActivity>> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {  
    this.supertypeInjector = supertypeInjector;  
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(SignInViewModel instance) {  
    // A null target is rejected with a NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are filled first, so anything they set is in place before this
    // class's field.
    supertypeInjector.injectMembers(instance);
    // Each call takes a fresh provider.get(), so whether instances are shared depends on the
    // provider's scope.
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<SignInViewModel> create(
      MembersInjector<ViewModel<SignInActivity>> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {  
    return new SignInViewModel_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
