/*
 * Dagger members injector for MainActivity. It holds one provider for each of the three @Inject
 * fields plus the injector of BaseAppCompatActivity, and injectMembers fills a given activity from
 * them. create is a static factory that only forwards its arguments to the constructor. The fields
 * are assigned directly, so MainActivity's @Inject fields must stay visible within this package.
 */
package com.dallenor.app.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IAccountLogic> mAccountLogicProvider;
  private final Provider<IPhotoWallLogic> mPhotoWallLogicProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mAccountLogicProvider = mAccountLogicProvider;
    this.mPhotoWallLogicProvider = mPhotoWallLogicProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance fails fast with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first; each field then takes its provider's value at injection time.
    supertypeInjector.injectMembers(instance);
    // Every call asks each provider again; whether that yields a shared object or a new one
    // depends on the provider's binding.
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mAccountLogic = mAccountLogicProvider.get();
    instance.mPhotoWallLogic = mPhotoWallLogicProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider,
      Provider<IPhotoWallLogic> mPhotoWallLogicProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector, mPushLogicProvider, mAccountLogicProvider, mPhotoWallLogicProvider);
  }
}
