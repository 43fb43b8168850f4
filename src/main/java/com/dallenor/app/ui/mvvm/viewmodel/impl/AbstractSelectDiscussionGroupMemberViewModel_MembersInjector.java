/*
 * Dagger members injector for the selection view model. injectMembers first lets the supertype
 * injector fill the ViewModel fields, then assigns mDiscussGroupLogic from its provider. create is
 * a static factory over the same two collaborators.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.SelectDiscussionGroupMemberActivity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSelectDiscussionGroupMemberViewModel_MembersInjector implements MembersInjector<AbstractSelectDiscussionGroupMemberViewModel> {
  private final MembersInjector<ViewModel<SelectDiscussionGroupMemberActivity>> supertypeInjector;
  private final Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider;

  public AbstractSelectDiscussionGroupMemberViewModel_MembersInjector(
      MembersInjector<ViewModel<SelectDiscussionGroupMemberActivity>> supertypeInjector, Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mDiscussGroupLogicProvider = mDiscussGroupLogicProvider;
  }

  @Override
  public void injectMembers(AbstractSelectDiscussionGroupMemberViewModel instance) {  
    // Rejects null explicitly, so the failure has a clear message instead of a later field access
    // error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Takes one value from the provider on each injectMembers call; whether it is a shared
    // instance depends on the provider's binding.
    instance.mDiscussGroupLogic = mDiscussGroupLogicProvider.get();
  }

  public static MembersInjector<AbstractSelectDiscussionGroupMemberViewModel> create(
      MembersInjector<ViewModel<SelectDiscussionGroupMemberActivity>> supertypeInjector, Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {  
      return new AbstractSelectDiscussionGroupMemberViewModel_MembersInjector(supertypeInjector, mDiscussGroupLogicProvider);
  }
}
