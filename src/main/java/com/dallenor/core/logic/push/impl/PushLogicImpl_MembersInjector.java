/*
 * Dagger members injector for PushLogicImpl: it first runs the BaseLogic injector on the instance
 * and then sets mMessageDao from its provider. The static create method builds one from the two
 * dependencies.
 */
package com.dallenor.core.logic.push.impl;

import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.logic.base.BaseLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushLogicImpl_MembersInjector implements MembersInjector<PushLogicImpl> {
  private final MembersInjector<BaseLogic> supertypeInjector;
  private final Provider<IMessageDao> mMessageDaoProvider;

  public PushLogicImpl_MembersInjector(
      MembersInjector<BaseLogic> supertypeInjector,
      Provider<IMessageDao> mMessageDaoProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMessageDaoProvider = mMessageDaoProvider;
  }

  @Override
  public void injectMembers(PushLogicImpl instance) {
    // A null instance is rejected before any injection, so nothing is half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, matching the class hierarchy.
    supertypeInjector.injectMembers(instance);
    // Takes whatever the provider returns at each call; whether that is a shared DAO depends on
    // the provider's scope.
    instance.mMessageDao = mMessageDaoProvider.get();
  }

  public static MembersInjector<PushLogicImpl> create(
      MembersInjector<BaseLogic> supertypeInjector,
      Provider<IMessageDao> mMessageDaoProvider) {
    return new PushLogicImpl_MembersInjector(supertypeInjector, mMessageDaoProvider);
  }
}
