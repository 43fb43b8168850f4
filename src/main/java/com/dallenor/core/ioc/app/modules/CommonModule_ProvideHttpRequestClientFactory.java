/*
 * Supplies IHttpRequestClient by fetching an OkHttpClient from its provider and handing it to
 * CommonModule.provideHttpRequestClient.
 */
package com.dallenor.core.ioc.app.modules;

import com.dallenor.core.common.http.IHttpRequestClient;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModule_ProvideHttpRequestClientFactory
    implements Factory<IHttpRequestClient> {
  private final CommonModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public CommonModule_ProvideHttpRequestClientFactory(
      CommonModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public IHttpRequestClient get() {
    // Each call asks the provider again and runs the module method again, so repeated get calls
    // return new OkHttpRequestClient instances unless a scoping wrapper sits around this factory.
    IHttpRequestClient provided = module.provideHttpRequestClient(httpClientProvider.get());
    // Null is refused with an exception that names the non-@Nullable rule.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IHttpRequestClient> create(
      CommonModule module, Provider<OkHttpClient> httpClientProvider) {
    return new CommonModule_ProvideHttpRequestClientFactory(module, httpClientProvider);
  }
}
