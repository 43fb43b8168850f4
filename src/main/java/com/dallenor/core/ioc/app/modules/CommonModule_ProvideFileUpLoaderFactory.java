/*
 * Supplies IFileUpLoader by asking its upload client provider for a client and passing it to
 * CommonModule.provideFileUpLoader.
 */
package com.dallenor.core.ioc.app.modules;

import com.dallenor.core.common.upload.IFileUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModule_ProvideFileUpLoaderFactory implements Factory<IFileUpLoader> {
  private final CommonModule module;

  private final Provider<IUpLoadClient> upLoadClientProvider;

  public CommonModule_ProvideFileUpLoaderFactory(
      CommonModule module, Provider<IUpLoadClient> upLoadClientProvider) {
    this.module = module;
    this.upLoadClientProvider = upLoadClientProvider;
  }

  @Override
  public IFileUpLoader get() {
    // Pulls a value from the upstream provider on every call and keeps nothing, so a single shared
    // instance depends on whatever wraps this factory.
    IFileUpLoader provided = module.provideFileUpLoader(upLoadClientProvider.get());
    // A null from the module method is rejected at once instead of reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IFileUpLoader> create(
      CommonModule module, Provider<IUpLoadClient> upLoadClientProvider) {
    return new CommonModule_ProvideFileUpLoaderFactory(module, upLoadClientProvider);
  }
}
