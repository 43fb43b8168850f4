/*
 * Wraps PushModule.provideMessageManager in a Dagger Factory, calling the module on every get();
 * holding one shared instance is left to the ScopedProvider in DaggerPushComponent.
 */
package com.dallenor.core.ioc.push.modules;

import com.dallenor.core.common.push.manager.IMessageManager;

import dagger.internal.Factory;

public final class PushModule_ProvideMessageManagerFactory implements Factory<IMessageManager> {
  private final PushModule module;

  public PushModule_ProvideMessageManagerFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public IMessageManager get() {
    IMessageManager provided = module.provideMessageManager();
    // A null result turns into a NullPointerException here; since the module method returns a new
    // MessageManager, a normal call passes straight through.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMessageManager> create(PushModule module) {
    return new PushModule_ProvideMessageManagerFactory(module);
  }
}
