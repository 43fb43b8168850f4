/*
 * Dagger members injector for UpLoadPhotoActivity. injectMembers rejects a null instance, lets the
 * base-class injector fill BaseAppCompatActivity's members, then sets mPhotoWallLogic from its
 * provider. The static create factory builds it from those two pieces.
 */
package com.dallenor.app.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IPhotoWallLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpLoadPhotoActivity_MembersInjector implements MembersInjector<UpLoadPhotoActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;
  
  public UpLoadPhotoActivity_MembersInjector(MembersInjector<BaseAppCompatActivity> supertypeInjector, Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
  }
  
  @Override
  public void injectMembers(UpLoadPhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so base-class members are set before the subclass field.
    // The provider is asked once per injection.
    supertypeInjector.injectMembers(instance);
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
  }
  
  public static MembersInjector<UpLoadPhotoActivity> create(MembersInjector<BaseAppCompatActivity> supertypeInjector, Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {  
      return new UpLoadPhotoActivity_MembersInjector(supertypeInjector, mPhotoWallLogicProvider);
  }
}
