/*
 * Fills a MainViewModel's four logic fields from Dagger providers, after its
 * ViewModel<MainActivity> superclass fields. The injector holds one provider per field. Each
 * injectMembers call first runs the superclass injector, then assigns the four fields on the given
 * instance. create is a static factory that passes its arguments straight to the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  /**
   * Injects the fields declared on ViewModel<MainActivity>, so the superclass part of the object
   * is filled before the MainViewModel fields.
   */
  private final MembersInjector<ViewModel<MainActivity>> supertypeInjector;
  /**
   * There is one provider per injected field of MainViewModel, and each is queried on every
   * injectMembers call.
   */
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IAccountLogic> mAccountLogicProvider;
  private final Provider<IContactLogic> mContactLogicProvider;
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;

  public MainViewModel_MembersInjector(
      MembersInjector<ViewModel<MainActivity>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mAccountLogicProvider = mAccountLogicProvider;
    this.mContactLogicProvider = mContactLogicProvider;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // A null instance fails fast with this message instead of failing inside the superclass
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members first, then each field from its provider, in declaration order.
    supertypeInjector.injectMembers(instance);
    // Each get() runs once per injection, so whether two view models share a logic object depends
    // only on how that provider is bound.
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mAccountLogic = mAccountLogicProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
  }

  /**
   * Same result as the constructor, given as a static factory.
   */
  public static MembersInjector<MainViewModel> create(
      MembersInjector<ViewModel<MainActivity>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    return new MainViewModel_MembersInjector(
        supertypeInjector,
        mPushLogicProvider,
        mAccountLogicProvider,
        mContactLogicProvider,
        mPhotoWallLogicProvider);
  }
}
