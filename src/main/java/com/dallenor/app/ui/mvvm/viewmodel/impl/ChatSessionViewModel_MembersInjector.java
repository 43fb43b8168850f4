/*
 * Dagger members injector for ChatSessionViewModel. injectMembers throws on null, applies the
 * ViewModel supertype injector, then assigns mPushLogic from its provider. create is a static
 * factory that calls the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSessionViewModel_MembersInjector
    implements MembersInjector<ChatSessionViewModel> {
  private final MembersInjector<ViewModel<ChatSessionFragment>> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;

  public ChatSessionViewModel_MembersInjector(
      MembersInjector<ViewModel<ChatSessionFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
  }

  @Override
  public void injectMembers(ChatSessionViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so the base class's injected state is in place before the subclass
    // field is set.
    supertypeInjector.injectMembers(instance);
    instance.mPushLogic = mPushLogicProvider.get();
  }

  public static MembersInjector<ChatSessionViewModel> create(
      MembersInjector<ViewModel<ChatSessionFragment>> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider) {
    return new ChatSessionViewModel_MembersInjector(supertypeInjector, mPushLogicProvider);
  }
}
