/*
 * Wraps LogicModule.providePushLogic as a Factory: get() gives the module the Context from
 * contextProvider and returns the IPushLogic it builds, throwing NullPointerException if that is
 * null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.push.IPushLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvidePushLogicFactory implements Factory<IPushLogic> {
  private final LogicModule module;
  /**
   * Looked up on every get() call rather than once.
   */
  private final Provider<Context> contextProvider;

  public LogicModule_ProvidePushLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPushLogic get() {  
    IPushLogic provided = module.providePushLogic(contextProvider.get());
    if (provided == null) {
      // A null result breaks the non-@Nullable contract and is rejected here.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static alternative to the constructor with identical arguments; nothing is cached.
   */
  public static Factory<IPushLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvidePushLogicFactory(module, contextProvider); 
  }
}
