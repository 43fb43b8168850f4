/*
 * Exposes PushModule.provideConnectionManager as a Dagger Factory that calls the module on every
 * get() and keeps no instance of its own, leaving single-instance caching to the component's
 * ScopedProvider.
 */
package com.dallenor.core.ioc.push.modules;

import com.dallenor.core.common.push.manager.IConnectionManager;

import dagger.internal.Factory;

public final class PushModule_ProvideConnectionManagerFactory
    implements Factory<IConnectionManager> {
  private final PushModule module;

  public PushModule_ProvideConnectionManagerFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public IConnectionManager get() {
    IConnectionManager provided = module.provideConnectionManager();
    // The null check stops a provider method that returned nothing from reaching callers; with
    // PushModule's current body, which always calls new, it never triggers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IConnectionManager> create(PushModule module) {
    return new PushModule_ProvideConnectionManagerFactory(module);
  }
}
