/*
 * Wraps NetModule.provideContactNet as a Factory: each get() hands the Context from
 * contextProvider to the module and returns the IContactNet it builds, failing with
 * NullPointerException on null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.net.IContactNet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetModule_ProvideContactNetFactory implements Factory<IContactNet> {
  private final NetModule module;
  /**
   * A Provider rather than a Context, so lookup is deferred until get() runs.
   */
  private final Provider<Context> contextProvider;

  public NetModule_ProvideContactNetFactory(NetModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IContactNet get() {  
    IContactNet provided = module.provideContactNet(contextProvider.get());
    if (provided == null) {
      // Fails here so a null never reaches a field or constructor expecting an IContactNet.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Forwards to the constructor without any caching.
   */
  public static Factory<IContactNet> create(NetModule module, Provider<Context> contextProvider) {  
    return new NetModule_ProvideContactNetFactory(module, contextProvider); 
  }
}
