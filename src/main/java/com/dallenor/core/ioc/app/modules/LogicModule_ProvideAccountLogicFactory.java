/*
 * Adapts LogicModule.provideAccountLogic to Dagger's Factory interface: get() takes a Context from
 * the injected provider, passes it to the module method and returns the result, throwing
 * NullPointerException if the module returns null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.IAccountLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideAccountLogicFactory implements Factory<IAccountLogic> {
  private final LogicModule module;
  private final Provider<Context> contextProvider;

  public LogicModule_ProvideAccountLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAccountLogic get() {  
    // The Context is fetched on each get() call, not once in the constructor.
    IAccountLogic provided = module.provideAccountLogic(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor; nothing here caches, so each get() calls the module method
   * again.
   */
  public static Factory<IAccountLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvideAccountLogicFactory(module, contextProvider); 
  }
}
