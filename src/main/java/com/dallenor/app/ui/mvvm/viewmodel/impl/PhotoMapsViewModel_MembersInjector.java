/*
 * Dagger members injector for PhotoMapsViewModel. It holds the injector for the ViewModel
 * supertype and a provider of IPhotoWallLogic; injectMembers rejects null, injects the supertype's
 * members, then writes a value from the provider into mPhotoWallLogic.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.PhotoMapsActivity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoMapsViewModel_MembersInjector
    implements MembersInjector<PhotoMapsViewModel> {
  private final MembersInjector<ViewModel<PhotoMapsActivity>> supertypeInjector;
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;

  public PhotoMapsViewModel_MembersInjector(
      MembersInjector<ViewModel<PhotoMapsActivity>> supertypeInjector,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
  }

  @Override
  public void injectMembers(PhotoMapsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field, so base-class injection is
    // complete first.
    supertypeInjector.injectMembers(instance);
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<PhotoMapsViewModel> create(
      MembersInjector<ViewModel<PhotoMapsActivity>> supertypeInjector,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    return new PhotoMapsViewModel_MembersInjector(supertypeInjector, mPhotoWallLogicProvider);
  }
}
