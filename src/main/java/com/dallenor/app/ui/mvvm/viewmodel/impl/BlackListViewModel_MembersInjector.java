/*
 * Dagger members injector for BlackListViewModel. It first runs the injector for the ViewModel
 * supertype and then assigns the package-visible mContactLogic field from its provider, calling
 * get once per injection. create is a static factory that does the same as the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackListViewModel_MembersInjector implements MembersInjector<BlackListViewModel> {
  private final MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector;
  private final Provider<IContactLogic> mContactLogicProvider;

  public BlackListViewModel_MembersInjector(
      MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(BlackListViewModel instance) {
    // Fails fast with a message rather than hitting a null dereference inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so base-class fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<BlackListViewModel> create(
      MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider) {
    return new BlackListViewModel_MembersInjector(supertypeInjector, mContactLogicProvider);
  }
}
