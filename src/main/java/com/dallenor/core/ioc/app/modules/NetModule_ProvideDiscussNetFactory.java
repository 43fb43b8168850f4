/*
 * Wraps NetModule.provideDiscussNet as a Factory: get() takes the Context from contextProvider,
 * calls the module method with it and returns the IDiscussNet, throwing NullPointerException if
 * the module gave null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.net.IDiscussNet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetModule_ProvideDiscussNetFactory implements Factory<IDiscussNet> {
  private final NetModule module;
  /**
   * Queried on every get() call, not once at construction.
   */
  private final Provider<Context> contextProvider;

  public NetModule_ProvideDiscussNetFactory(NetModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDiscussNet get() {  
    IDiscussNet provided = module.provideDiscussNet(contextProvider.get());
    if (provided == null) {
      // The module method is not @Nullable, so null is treated as a broken binding.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut for the constructor; repeated get() calls reach the module each time.
   */
  public static Factory<IDiscussNet> create(NetModule module, Provider<Context> contextProvider) {  
    return new NetModule_ProvideDiscussNetFactory(module, contextProvider); 
  }
}
