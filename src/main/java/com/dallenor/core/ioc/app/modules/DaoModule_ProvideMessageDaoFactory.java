/*
 * Supplies IMessageDao by passing the Context from contextProvider to DaoModule.provideMessageDao.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.db.IMessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoModule_ProvideMessageDaoFactory implements Factory<IMessageDao> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_ProvideMessageDaoFactory(
      DaoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMessageDao get() {
    // Each get repeats the Context lookup and the module call and keeps no result, so reuse
    // depends on whatever wraps this factory.
    IMessageDao provided = module.provideMessageDao(contextProvider.get());
    // Refuses null with an exception, so callers never receive a missing message DAO.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMessageDao> create(
      DaoModule module, Provider<Context> contextProvider) {
    return new DaoModule_ProvideMessageDaoFactory(module, contextProvider);
  }
}
