/*
 * Assembles the push subsystem: a Builder takes a PushModule, and build() passes the Builder to
 * the private constructor. initialize then wraps one factory per module method in a
 * ScopedProvider. Each getter delegates to its provider, so the first call creates the object
 * through the module and later calls on the same component return that same instance. Two
 * components built from the same module still get separate instances, because the caching lives in
 * the providers each component holds.
 */
package com.dallenor.core.ioc.push.component;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.manager.IConnectionManager;
import com.dallenor.core.common.push.manager.IHeartBeatManager;
import com.dallenor.core.common.push.manager.IMessageManager;
import com.dallenor.core.ioc.push.modules.PushModule;
import com.dallenor.core.ioc.push.modules.PushModule_ProvideAuthManagerFactory;
import com.dallenor.core.ioc.push.modules.PushModule_ProvideConnectionManagerFactory;
import com.dallenor.core.ioc.push.modules.PushModule_ProvideHeartBeatManagerFactory;
import com.dallenor.core.ioc.push.modules.PushModule_ProvideMessageManagerFactory;
import com.dallenor.core.ioc.push.modules.PushModule_ProvidePushClientFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPushComponent implements PushComponent {
  /**
   * Each provider field is assigned once, in initialize, and is read only by its matching getter.
   */
  private Provider<IAuthManager> provideAuthManagerProvider;
  private Provider<IConnectionManager> provideConnectionManagerProvider;
  private Provider<IHeartBeatManager> provideHeartBeatManagerProvider;
  private Provider<IMessageManager> provideMessageManagerProvider;
  private Provider<AbstractPushClient> providePushClientProvider;

  /**
   * Reached only through Builder.build(), which has already checked that the module is set.
   */
  private DaggerPushComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The five assignments are independent, because every factory takes only the module and never
   * another provider, so their order here does not matter.
   */
  private void initialize(final Builder builder) {

    this.providePushClientProvider =
        ScopedProvider.create(PushModule_ProvidePushClientFactory.create(builder.pushModule));

    this.provideAuthManagerProvider =
        ScopedProvider.create(PushModule_ProvideAuthManagerFactory.create(builder.pushModule));

    this.provideHeartBeatManagerProvider =
        ScopedProvider.create(PushModule_ProvideHeartBeatManagerFactory.create(builder.pushModule));

    this.provideConnectionManagerProvider =
        ScopedProvider.create(
            PushModule_ProvideConnectionManagerFactory.create(builder.pushModule));

    this.provideMessageManagerProvider =
        ScopedProvider.create(PushModule_ProvideMessageManagerFactory.create(builder.pushModule));
  }

  @Override
  public AbstractPushClient getPushClient() {
    // The first call runs PushModule.providePushClient; every later call on this component returns
    // that cached client.
    return providePushClientProvider.get();
  }

  @Override
  public IAuthManager getAuthManager() {
    return provideAuthManagerProvider.get();
  }

  @Override
  public IHeartBeatManager getHeartBeatManager() {
    return provideHeartBeatManagerProvider.get();
  }

  @Override
  public IConnectionManager getConnectionManager() {
    return provideConnectionManagerProvider.get();
  }

  @Override
  public IMessageManager getMessageManager() {
    return provideMessageManagerProvider.get();
  }

  public static final class Builder {
    private PushModule pushModule;

    /**
     * Private, so instances come only from DaggerPushComponent.builder().
     */
    private Builder() {}

    public PushComponent build() {
      // Refusing to build without a module means initialize never hands a null module to the
      // factories.
      if (pushModule == null) {
        throw new IllegalStateException("pushModule must be set");
      }
      return new DaggerPushComponent(this);
    }

    public Builder pushModule(PushModule pushModule) {
      // Null is rejected here when it is set, with NullPointerException; build() separately throws
      // IllegalStateException if this setter was never called.
      if (pushModule == null) {
        throw new NullPointerException("pushModule");
      }
      this.pushModule = pushModule;
      return this;
    }
  }
}
