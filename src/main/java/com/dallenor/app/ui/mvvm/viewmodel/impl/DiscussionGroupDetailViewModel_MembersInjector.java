/*
 * Fills the injected fields of a DiscussionGroupDetailViewModel. The base ViewModel's injector
 * runs first, then mDiscussGroupLogic is taken from its provider with a fresh get() on each call.
 * The static create method only wraps the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.DiscussionGroupDetailActivity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscussionGroupDetailViewModel_MembersInjector implements MembersInjector<DiscussionGroupDetailViewModel> {
  private final MembersInjector<ViewModel<DiscussionGroupDetailActivity>> supertypeInjector;
  private final Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider;

  public DiscussionGroupDetailViewModel_MembersInjector(
      MembersInjector<ViewModel<DiscussionGroupDetailActivity>> supertypeInjector, 
      Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDiscussGroupLogicProvider = mDiscussGroupLogicProvider;
  }

  @Override
  public void injectMembers(DiscussionGroupDetailViewModel instance) {
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's field, which matches the order Dagger
    // uses for class hierarchies.
    supertypeInjector.injectMembers(instance);
    instance.mDiscussGroupLogic = mDiscussGroupLogicProvider.get();
  }

  public static MembersInjector<DiscussionGroupDetailViewModel> create(
      MembersInjector<ViewModel<DiscussionGroupDetailActivity>> supertypeInjector, 
      Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {
    return new DiscussionGroupDetailViewModel_MembersInjector(supertypeInjector, mDiscussGroupLogicProvider);
  }
}
