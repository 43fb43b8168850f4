/*
 * Fills the two logic fields of a UserTrendViewModel from providers, after first running the
 * injector for its ViewModel supertype. create builds an injector from these three collaborators.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTrendViewModel_MembersInjector implements MembersInjector<UserTrendViewModel> {
  /**
   * Runs first in injectMembers, so base-class members are set before this class's own fields.
   */
  private final MembersInjector<ViewModel<UserTrendActivity>> supertypeInjector;
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;
  private final Provider<IContactLogic> mContactLogicProvider;

  public UserTrendViewModel_MembersInjector(
      MembersInjector<ViewModel<UserTrendActivity>> supertypeInjector,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider,
      Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(UserTrendViewModel instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so each provider decides whether instances are
    // shared.
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<UserTrendViewModel> create(
      MembersInjector<ViewModel<UserTrendActivity>> supertypeInjector,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider,
      Provider<IContactLogic> mContactLogicProvider) {
    return new UserTrendViewModel_MembersInjector(supertypeInjector, mPhotoWallLogicProvider, mContactLogicProvider);
  }
}
