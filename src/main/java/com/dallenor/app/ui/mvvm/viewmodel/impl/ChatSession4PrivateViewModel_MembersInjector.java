/*
 * Dagger members injector for ChatSession4PrivateViewModel. injectMembers rejects a null instance,
 * runs the ViewModel supertype injector, and then sets mDiscussDao from its provider. The view
 * model also calls the app component's inject in onAttach, so this path can run again then. create
 * is a static factory that does the same as the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.fragment.ChatSession4PrivateFragment;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSession4PrivateViewModel_MembersInjector implements MembersInjector<ChatSession4PrivateViewModel> {
  private final MembersInjector<ViewModel<ChatSession4PrivateFragment>> supertypeInjector;
  private final Provider<IDiscussDao> mDiscussDaoProvider;

  public ChatSession4PrivateViewModel_MembersInjector(
      MembersInjector<ViewModel<ChatSession4PrivateFragment>> supertypeInjector,
      Provider<IDiscussDao> mDiscussDaoProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDiscussDaoProvider = mDiscussDaoProvider;
  }

  @Override
  public void injectMembers(ChatSession4PrivateViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected before the subclass field, so base-class members are ready first.
    supertypeInjector.injectMembers(instance);
    instance.mDiscussDao = mDiscussDaoProvider.get();
  }

  public static MembersInjector<ChatSession4PrivateViewModel> create(
      MembersInjector<ViewModel<ChatSession4PrivateFragment>> supertypeInjector,
      Provider<IDiscussDao> mDiscussDaoProvider) {
    return new ChatSession4PrivateViewModel_MembersInjector(supertypeInjector, mDiscussDaoProvider);
  }
}
