/*
 * Wraps LogicModule.providePhotoWallLogic as a Factory: each get() pulls the Context from
 * contextProvider, calls the module method with it and returns the IPhotoWallLogic, failing with
 * NullPointerException on a null result.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.IPhotoWallLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvidePhotoWallLogicFactory implements Factory<IPhotoWallLogic> {
  private final LogicModule module;
  /**
   * Queried inside get(), not at construction, so the Context is resolved per call.
   */
  private final Provider<Context> contextProvider;

  public LogicModule_ProvidePhotoWallLogicFactory(LogicModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPhotoWallLogic get() {  
    IPhotoWallLogic provided = module.providePhotoWallLogic(contextProvider.get());
    if (provided == null) {
      // Stops a null from reaching an injection site that expects a non-null value.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Forwards to the constructor; each get() on the result calls the module again.
   */
  public static Factory<IPhotoWallLogic> create(LogicModule module, Provider<Context> contextProvider) {  
    return new LogicModule_ProvidePhotoWallLogicFactory(module, contextProvider); 
  }
}
