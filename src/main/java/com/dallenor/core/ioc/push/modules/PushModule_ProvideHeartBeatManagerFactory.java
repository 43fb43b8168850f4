/*
 * Turns PushModule.provideHeartBeatManager into a Dagger Factory; each get() builds a new manager
 * from the module's Application, and only the component's ScopedProvider makes it a single shared
 * instance.
 */
package com.dallenor.core.ioc.push.modules;

import com.dallenor.core.common.push.manager.IHeartBeatManager;

import dagger.internal.Factory;

public final class PushModule_ProvideHeartBeatManagerFactory
    implements Factory<IHeartBeatManager> {
  private final PushModule module;

  public PushModule_ProvideHeartBeatManagerFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public IHeartBeatManager get() {
    IHeartBeatManager provided = module.provideHeartBeatManager();
    // Fails fast with NullPointerException if the module ever yields null, so callers of get() can
    // rely on a non-null manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IHeartBeatManager> create(PushModule module) {
    return new PushModule_ProvideHeartBeatManagerFactory(module);
  }
}
