/*
 * Fills the injectable fields of an existing PhotoWallLogicImpl. It runs the BaseLogic injector,
 * then takes one value from each of five providers and writes it into the DAO, net, push logic,
 * contact logic and photo uploader fields. The providers are fixed at construction, and get is
 * called on every injection, so instance sharing depends on the providers. create is a static
 * factory that only calls the constructor.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoWallLogicImpl_MembersInjector 
    implements MembersInjector<PhotoWallLogicImpl> {
  /**
   * Sets the BaseLogic fields, which must be filled before the subclass fields below.
   */
  private final MembersInjector<BaseLogic> supertypeInjector;

  private final Provider<IPhotoWallDao> mPhotoWallDaoProvider;

  private final Provider<IPhotoWallNet> mPhotoWallNetProvider;

  private final Provider<IPushLogic> mPushLogicProvider;

  private final Provider<IContactLogic> mContactLogicProvider;

  private final Provider<IPhotoUpLoader> mPhotoUpLoaderProvider;

  public PhotoWallLogicImpl_MembersInjector(MembersInjector<BaseLogic> supertypeInjector,
      Provider<IPhotoWallDao> mPhotoWallDaoProvider, Provider<IPhotoWallNet> mPhotoWallNetProvider,
      Provider<IPushLogic> mPushLogicProvider, Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoUpLoader> mPhotoUpLoaderProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPhotoWallDaoProvider = mPhotoWallDaoProvider;
    this.mPhotoWallNetProvider = mPhotoWallNetProvider;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mContactLogicProvider = mContactLogicProvider;
    this.mPhotoUpLoaderProvider = mPhotoUpLoaderProvider;
  }

  @Override
  public void injectMembers(PhotoWallLogicImpl instance) {
    // Null is rejected before any provider runs, so no dependency is created for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this call throws, none of the five subclass fields is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPhotoWallDao = mPhotoWallDaoProvider.get();
    instance.mPhotoWallNet = mPhotoWallNetProvider.get();
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
    // Assignments happen in field order, so an exception from a later provider leaves the earlier
    // fields already set.
    instance.mPhotoUpLoader = mPhotoUpLoaderProvider.get();
  }

  /**
   * The argument order matches the constructor, and swapping two providers of the same type would
   * not be caught by the compiler.
   */
  public static MembersInjector<PhotoWallLogicImpl> create(
      MembersInjector<BaseLogic> supertypeInjector, Provider<IPhotoWallDao> mPhotoWallDaoProvider,
      Provider<IPhotoWallNet> mPhotoWallNetProvider, Provider<IPushLogic> mPushLogicProvider,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IPhotoUpLoader> mPhotoUpLoaderProvider) {  
    return new PhotoWallLogicImpl_MembersInjector(supertypeInjector, mPhotoWallDaoProvider,
        mPhotoWallNetProvider, mPushLogicProvider, mContactLogicProvider, mPhotoUpLoaderProvider);
  }
}
