/*
 * Dagger member injector for GroupListActivity: it first runs the injector for
 * BaseAppCompatActivity, then fills mAccountLogic from its provider. The static create method
 * builds it from those two dependencies.
 */
package com.dallenor.app.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListActivity_MembersInjector implements MembersInjector<GroupListActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public GroupListActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(GroupListActivity instance) {
    // A null instance fails at once with a clear message instead of causing a later
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, then this class's own field, going from the base
    // class down.
    supertypeInjector.injectMembers(instance);
    // The field is written directly, so mAccountLogic must stay non-private and GroupListActivity
    // must stay in this package.
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<GroupListActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new GroupListActivity_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
