/*
 * Wraps NetModule.providePhotoWallNet as a Factory: each get() resolves the Context via
 * contextProvider, passes it to the module method and returns the IPhotoWallNet, throwing
 * NullPointerException when that result is null.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.net.IPhotoWallNet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetModule_ProvidePhotoWallNetFactory implements Factory<IPhotoWallNet> {
  private final NetModule module;
  /**
   * Held as a Provider so the Context is resolved at get() time.
   */
  private final Provider<Context> contextProvider;

  public NetModule_ProvidePhotoWallNetFactory(NetModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPhotoWallNet get() {  
    IPhotoWallNet provided = module.providePhotoWallNet(contextProvider.get());
    if (provided == null) {
      // Turns a null from the module into an immediate error instead of an injected null.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor; no instance is cached here, so reuse depends on the caller.
   */
  public static Factory<IPhotoWallNet> create(NetModule module, Provider<Context> contextProvider) {  
    return new NetModule_ProvidePhotoWallNetFactory(module, contextProvider); 
  }
}
