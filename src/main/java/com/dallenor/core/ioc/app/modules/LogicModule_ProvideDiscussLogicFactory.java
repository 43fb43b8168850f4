/*
 * Wraps LogicModule.provideDiscussLogic as a Factory for IDiscussGroupLogic: get() supplies the
 * Context from contextProvider to the module method and returns its result, or throws
 * NullPointerException when the module gives null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.IDiscussGroupLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideDiscussLogicFactory implements Factory<IDiscussGroupLogic> {
  private final LogicModule module;
  private final Provider<Context> contextProvider;

  public LogicModule_ProvideDiscussLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDiscussGroupLogic get() {  
    // Every call goes back to the module, so any single-instance behaviour must come from whatever
    // wraps this factory.
    IDiscussGroupLogic provided = module.provideDiscussLogic(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation path that simply forwards both arguments to the constructor.
   */
  public static Factory<IDiscussGroupLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvideDiscussLogicFactory(module, contextProvider); 
  }
}
