/*
 * Supplies IPhotoWallDao by passing the Context from contextProvider to
 * DaoModule.providePhotoWallDao.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.db.IPhotoWallDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoModule_ProvidePhotoWallDaoFactory implements Factory<IPhotoWallDao> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_ProvidePhotoWallDaoFactory(
      DaoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPhotoWallDao get() {
    // Every get fetches the Context again and asks the module for a DAO again, caching nothing, so
    // single-instance behavior must come from outside this class.
    IPhotoWallDao provided = module.providePhotoWallDao(contextProvider.get());
    // Refuses null with an exception, so callers never receive a missing photo wall DAO.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPhotoWallDao> create(
      DaoModule module, Provider<Context> contextProvider) {
    return new DaoModule_ProvidePhotoWallDaoFactory(module, contextProvider);
  }
}
