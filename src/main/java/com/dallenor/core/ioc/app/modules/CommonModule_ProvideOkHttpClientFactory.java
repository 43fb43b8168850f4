/*
 * Supplies OkHttpClient by calling CommonModule.provideOkHttpClient, which needs no inputs.
 */
package com.dallenor.core.ioc.app.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class CommonModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CommonModule module;

  public CommonModule_ProvideOkHttpClientFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Every get builds a new client with its own 30-second timeouts, since the module method
    // constructs one per call and nothing here keeps it.
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(CommonModule module) {
    return new CommonModule_ProvideOkHttpClientFactory(module);
  }
}
