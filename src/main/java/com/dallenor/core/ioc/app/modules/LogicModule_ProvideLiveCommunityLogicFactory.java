/*
 * Wraps LogicModule.provideLiveCommunityLogic as a Factory: get() resolves a Context through the
 * injected provider, hands it to the module method and returns the resulting ILiveCommunityLogic,
 * throwing NullPointerException if the module returned null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.ILiveCommunityLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideLiveCommunityLogicFactory implements Factory<ILiveCommunityLogic> {
  private final LogicModule module;
  /**
   * Resolved on each get() call rather than stored as a Context, so the lookup happens at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  public LogicModule_ProvideLiveCommunityLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILiveCommunityLogic get() {  
    ILiveCommunityLogic provided = module.provideLiveCommunityLogic(contextProvider.get());
    if (provided == null) {
      // The module method carries no @Nullable, so a null result is treated as an error.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor; no caching here.
   */
  public static Factory<ILiveCommunityLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvideLiveCommunityLogicFactory(module, contextProvider); 
  }
}
