/*
 * Dagger members injector for ProfileAndSettingsFragment: it runs the BaseFragment injector first,
 * then sets mAccountLogic from its provider, asking the provider again on each injectMembers call.
 */
package com.dallenor.app.ui.fragment;

import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAndSettingsFragment_MembersInjector implements MembersInjector<ProfileAndSettingsFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public ProfileAndSettingsFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(ProfileAndSettingsFragment instance) {
    // A null fragment fails with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so BaseFragment's fields are set
    // first.
    supertypeInjector.injectMembers(instance);
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ProfileAndSettingsFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new ProfileAndSettingsFragment_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
