/*
 * Supplies IPhotoUpLoader by taking a client from upLoadClientProvider and passing it to
 * CommonModule.providePhotoUpLoader.
 */
package com.dallenor.core.ioc.app.modules;

import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModule_ProvidePhotoUpLoaderFactory
    implements Factory<IPhotoUpLoader> {
  private final CommonModule module;

  private final Provider<IUpLoadClient> upLoadClientProvider;

  public CommonModule_ProvidePhotoUpLoaderFactory(
      CommonModule module, Provider<IUpLoadClient> upLoadClientProvider) {
    this.module = module;
    this.upLoadClientProvider = upLoadClientProvider;
  }

  @Override
  public IPhotoUpLoader get() {
    // Each get constructs a new PhotoUpLoader around whatever the upload client provider returns
    // at that moment, so sharing depends on the provider and on any wrapper around this factory.
    IPhotoUpLoader provided = module.providePhotoUpLoader(upLoadClientProvider.get());
    if (provided == null) {
      // Fails fast with an exception instead of handing null to an injected field.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPhotoUpLoader> create(
      CommonModule module, Provider<IUpLoadClient> upLoadClientProvider) {
    return new CommonModule_ProvidePhotoUpLoaderFactory(module, upLoadClientProvider);
  }
}
