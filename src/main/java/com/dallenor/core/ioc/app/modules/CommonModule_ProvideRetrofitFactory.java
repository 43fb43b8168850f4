/*
 * Supplies Retrofit by taking an OkHttpClient from okHttpClientProvider and passing it to
 * CommonModule.provideRetrofit.
 */
package com.dallenor.core.ioc.app.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Retrofit;

public final class CommonModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final CommonModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommonModule_ProvideRetrofitFactory(
      CommonModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get builds a new Retrofit around whatever client the provider returns, so whether
    // clients are shared depends on that provider, not on this class.
    Retrofit provided = module.provideRetrofit(okHttpClientProvider.get());
    if (provided == null) {
      // A null result throws immediately instead of leaking into injected fields.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(
      CommonModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CommonModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
