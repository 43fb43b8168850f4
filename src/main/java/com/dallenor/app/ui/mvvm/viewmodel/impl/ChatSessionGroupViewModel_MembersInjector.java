/*
 * Dagger members injector for ChatSessionGroupViewModel. It rejects a null instance, runs the
 * ForwardViewModel supertype injector first so inherited members are set, and then assigns
 * mPushLogic from its provider. create is a static factory equivalent to calling the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSessionGroupViewModel_MembersInjector implements MembersInjector<ChatSessionGroupViewModel> {
  private final MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;

  public ChatSessionGroupViewModel_MembersInjector(
      MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
  }

  @Override
  public void injectMembers(ChatSessionGroupViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls the provider again, so whether the same IPushLogic is shared depends on
    // how the provider is bound.
    instance.mPushLogic = mPushLogicProvider.get();
  }

  public static MembersInjector<ChatSessionGroupViewModel> create(
      MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    return new ChatSessionGroupViewModel_MembersInjector(supertypeInjector, mPushLogicProvider);
  }
}
