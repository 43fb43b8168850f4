/*
 * Assigns ContactDetailsViewModel's four logic dependencies for Dagger. The base-class members are
 * injected first, then each field is set from its own Provider. This works because those @Inject
 * fields have package access and this class is in the same package.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailsViewModel_MembersInjector
    implements MembersInjector<ContactDetailsViewModel> {
  private final MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector;
  private final Provider<IContactLogic> mContactLogicProvider;
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public ContactDetailsViewModel_MembersInjector(
      MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContactLogicProvider = mContactLogicProvider;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  /**
   * A null target throws at once. Provider.get runs on every call, so whether instances are shared
   * depends on each provider's scope.
   */
  @Override
  public void injectMembers(ContactDetailsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mContactLogic = mContactLogicProvider.get();
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  /**
   * Factory that wraps the base-class injector and the four providers into one injector.
   */
  public static MembersInjector<ContactDetailsViewModel> create(
      MembersInjector<ViewModel<BaseAppCompatActivity>> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new ContactDetailsViewModel_MembersInjector(supertypeInjector, mContactLogicProvider, mPhotoWallLogicProvider, mPushLogicProvider, mAccountLogicProvider);
  }
}
