/*
 * Supplies IUpLoadClient by fetching an OkHttpClient from httpClientProvider and passing it to
 * CommonModule.provideUpLoadClient.
 */
package com.dallenor.core.ioc.app.modules;

import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModule_ProvideUpLoadClientFactory implements Factory<IUpLoadClient> {
  private final CommonModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public CommonModule_ProvideUpLoadClientFactory(
      CommonModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public IUpLoadClient get() {
    // The module method creates a new OkHttpUpLoadClient on each call, and this factory keeps no
    // reference, so repeated get calls yield distinct upload clients.
    IUpLoadClient provided = module.provideUpLoadClient(httpClientProvider.get());
    // Null is turned into an immediate exception rather than a later failure at the point of use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IUpLoadClient> create(
      CommonModule module, Provider<OkHttpClient> httpClientProvider) {
    return new CommonModule_ProvideUpLoadClientFactory(module, httpClientProvider);
  }
}
