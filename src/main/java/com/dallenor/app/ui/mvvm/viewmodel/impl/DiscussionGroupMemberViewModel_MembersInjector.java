/*
 * Fills the injectable field of DiscussionGroupMemberViewModel. Each injectMembers call first runs
 * the injector for the ViewModel base type, then sets mDiscussGroupLogic from its provider. The
 * provider is asked on every call, so whether instances are shared depends on how the logic is
 * bound.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.DiscussionGroupMemberActivity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscussionGroupMemberViewModel_MembersInjector implements MembersInjector<DiscussionGroupMemberViewModel> {
  /**
   * Handles whatever the ViewModel base class needs injected, before this class's own field.
   */
  private final MembersInjector<ViewModel<DiscussionGroupMemberActivity>> supertypeInjector;
  private final Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider;

  public DiscussionGroupMemberViewModel_MembersInjector(
      MembersInjector<ViewModel<DiscussionGroupMemberActivity>> supertypeInjector, Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDiscussGroupLogicProvider = mDiscussGroupLogicProvider;
  }

  @Override
  public void injectMembers(DiscussionGroupMemberViewModel instance) {
    // Rejects null up front with a clear message, before the base injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base type goes first so inherited fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    // A fresh provider lookup per injection; the field is package-private so it can be assigned
    // here.
    instance.mDiscussGroupLogic = mDiscussGroupLogicProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DiscussionGroupMemberViewModel> create(
      MembersInjector<ViewModel<DiscussionGroupMemberActivity>> supertypeInjector, Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {  
      return new DiscussionGroupMemberViewModel_MembersInjector(supertypeInjector, mDiscussGroupLogicProvider);
  }
}
