/*
 * Wraps LogicModule.provideContactLogic as a Factory; each get() resolves the Context through
 * contextProvider, asks the module for the contact logic and rejects a null result before
 * returning it.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.IContactLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideContactLogicFactory implements Factory<IContactLogic> {
  private final LogicModule module;
  /**
   * Held as a Provider so the Context is looked up lazily, at the moment get() runs.
   */
  private final Provider<Context> contextProvider;

  public LogicModule_ProvideContactLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IContactLogic get() {  
    IContactLogic provided = module.provideContactLogic(contextProvider.get());
    // A null from the module would break the non-null binding, so it fails here instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IContactLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvideContactLogicFactory(module, contextProvider); 
  }
}
