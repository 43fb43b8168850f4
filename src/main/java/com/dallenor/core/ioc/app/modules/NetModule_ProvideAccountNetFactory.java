/*
 * Wraps NetModule.provideAccountNet as a Factory: get() resolves the Context through
 * contextProvider, passes it to the module method and returns the IAccountNet, throwing
 * NullPointerException when the module returns null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.net.IAccountNet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetModule_ProvideAccountNetFactory implements Factory<IAccountNet> {
  private final NetModule module;
  /**
   * Resolved inside get(), so the Context is fetched on each call.
   */
  private final Provider<Context> contextProvider;

  public NetModule_ProvideAccountNetFactory(NetModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAccountNet get() {  
    IAccountNet provided = module.provideAccountNet(contextProvider.get());
    if (provided == null) {
      // Rejects a null result because the binding is not marked @Nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor; each get() asks the module again.
   */
  public static Factory<IAccountNet> create(NetModule module, Provider<Context> contextProvider) {  
    return new NetModule_ProvideAccountNetFactory(module, contextProvider); 
  }
}
