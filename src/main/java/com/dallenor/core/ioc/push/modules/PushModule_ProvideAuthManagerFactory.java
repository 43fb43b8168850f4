/*
 * Adapts PushModule.provideAuthManager to Dagger's Factory interface; each get() asks the module
 * again, so any reuse comes from the ScopedProvider that wraps it in DaggerPushComponent.
 */
package com.dallenor.core.ioc.push.modules;

import com.dallenor.core.common.push.manager.IAuthManager;

import dagger.internal.Factory;

public final class PushModule_ProvideAuthManagerFactory implements Factory<IAuthManager> {
  private final PushModule module;

  public PushModule_ProvideAuthManagerFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public IAuthManager get() {
    IAuthManager provided = module.provideAuthManager();
    // A null from the module becomes a NullPointerException here instead of reaching callers;
    // PushModule as written always constructs a new object, so this branch does not fire with it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAuthManager> create(PushModule module) {
    return new PushModule_ProvideAuthManagerFactory(module);
  }
}
