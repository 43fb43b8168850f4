/*
 * Supplies IContactDao by passing the Context from contextProvider to DaoModule.provideContactDao.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.db.IContactDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoModule_ProvideContactDaoFactory implements Factory<IContactDao> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_ProvideContactDaoFactory(
      DaoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IContactDao get() {
    // The Context is looked up on each get, and the module method runs again each time, so nothing
    // here reuses an earlier DAO.
    IContactDao provided = module.provideContactDao(contextProvider.get());
    // Refuses null with an exception, so callers never receive a missing contact DAO.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IContactDao> create(
      DaoModule module, Provider<Context> contextProvider) {
    return new DaoModule_ProvideContactDaoFactory(module, contextProvider);
  }
}
