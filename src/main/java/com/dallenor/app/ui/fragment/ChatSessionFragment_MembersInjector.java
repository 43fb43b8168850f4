/*
 * Fills a ChatSessionFragment's injected field: base-class members first through the supertype
 * injector, then mAccountLogic from its provider.
 */
package com.dallenor.app.ui.fragment;

import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSessionFragment_MembersInjector implements MembersInjector<ChatSessionFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public ChatSessionFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(ChatSessionFragment instance) {
    // A null fragment throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection, so each fragment receives whatever the provider returns at
    // that moment.
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  /**
   * A static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<ChatSessionFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new ChatSessionFragment_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
