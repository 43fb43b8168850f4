/*
 * Bridges PushModule.providePushClient to Dagger's Factory interface; get() asks the module for a
 * new PushClient each time, and the component's ScopedProvider keeps the first one.
 */
package com.dallenor.core.ioc.push.modules;

import com.dallenor.core.common.push.AbstractPushClient;

import dagger.internal.Factory;

public final class PushModule_ProvidePushClientFactory implements Factory<AbstractPushClient> {
  private final PushModule module;

  public PushModule_ProvidePushClientFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public AbstractPushClient get() {
    AbstractPushClient provided = module.providePushClient();
    // Guarantees get() never returns null by throwing instead; the module shown always returns a
    // newly built PushClient.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AbstractPushClient> create(PushModule module) {
    return new PushModule_ProvidePushClientFactory(module);
  }
}
