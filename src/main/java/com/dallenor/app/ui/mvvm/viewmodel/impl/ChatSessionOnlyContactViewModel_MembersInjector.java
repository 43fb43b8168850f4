/*
 * Dagger members injector for ChatSessionOnlyContactViewModel. injectMembers rejects null, runs
 * the ForwardViewModel supertype injector, then sets mPushLogic from its provider. create is a
 * static factory around the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.fragment.LastestContactFragment;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSessionOnlyContactViewModel_MembersInjector
    implements MembersInjector<ChatSessionOnlyContactViewModel> {
  private final MembersInjector<ForwardViewModel<LastestContactFragment>> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;

  public ChatSessionOnlyContactViewModel_MembersInjector(
      MembersInjector<ForwardViewModel<LastestContactFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
  }

  @Override
  public void injectMembers(ChatSessionOnlyContactViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so inherited fields are set before this class's field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection; whether repeated calls share one IPushLogic
    // depends on how the provider is bound.
    instance.mPushLogic = mPushLogicProvider.get();
  }

  public static MembersInjector<ChatSessionOnlyContactViewModel> create(
      MembersInjector<ForwardViewModel<LastestContactFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    return new ChatSessionOnlyContactViewModel_MembersInjector(
        supertypeInjector, mPushLogicProvider);
  }
}
