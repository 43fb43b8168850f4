/*
 * Sets SplashViewModel's injected account logic field. injectMembers rejects a null instance, runs
 * the injector for the base ViewModel first, and then fills accountLogic from its provider, so the
 * base class's members are set before this class's own. create is a static factory that wraps the
 * constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SplashActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final MembersInjector<ViewModel<SplashActivity>> supertypeInjector;
  private final Provider<IAccountLogic> accountLogicProvider;

  public SplashViewModel_MembersInjector(
      MembersInjector<ViewModel<SplashActivity>> supertypeInjector,
      Provider<IAccountLogic> accountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.accountLogicProvider = accountLogicProvider;
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Asks the provider each time injection runs, so whether instances are shared depends on how
    // the provider is scoped.
    instance.accountLogic = accountLogicProvider.get();
  }

  public static MembersInjector<SplashViewModel> create(
      MembersInjector<ViewModel<SplashActivity>> supertypeInjector,
      Provider<IAccountLogic> accountLogicProvider) {
    return new SplashViewModel_MembersInjector(supertypeInjector, accountLogicProvider);
  }
}
