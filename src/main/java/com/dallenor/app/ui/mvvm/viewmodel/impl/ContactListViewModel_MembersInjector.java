/*
 * Fills the injected fields of a ContactListViewModel. It first lets the base class's injector
 * fill inherited members, then sets mPushLogic from its provider, calling get() once on every
 * injection.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListViewModel_MembersInjector implements MembersInjector<ContactListViewModel> {
  private final MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;

  public ContactListViewModel_MembersInjector(
      MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector, 
      Provider<IPushLogic> mPushLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
  }

  @Override
  public void injectMembers(ContactListViewModel instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected before this class's field, so base members are already
    // in place when mPushLogic is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPushLogic = mPushLogicProvider.get();
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<ContactListViewModel> create(
      MembersInjector<ForwardViewModel<BaseFragment>> supertypeInjector, 
      Provider<IPushLogic> mPushLogicProvider) {
    return new ContactListViewModel_MembersInjector(supertypeInjector, mPushLogicProvider);
  }
}
