/*
 * Supplies IDiscussDao by passing the Context from contextProvider to DaoModule.provideDiscussDao.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.db.IDiscussDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoModule_ProvideDiscussDaoFactory implements Factory<IDiscussDao> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_ProvideDiscussDaoFactory(
      DaoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDiscussDao get() {
    // Both the Context lookup and the module call happen on every get, so any single shared DAO
    // must come from scoping outside this class.
    IDiscussDao provided = module.provideDiscussDao(contextProvider.get());
    // Refuses null with an exception, so callers never receive a missing discussion DAO.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDiscussDao> create(
      DaoModule module, Provider<Context> contextProvider) {
    return new DaoModule_ProvideDiscussDaoFactory(module, contextProvider);
  }
}
