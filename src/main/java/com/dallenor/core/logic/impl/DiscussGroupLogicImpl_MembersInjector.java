/*
 * Fills the injectable fields of an existing DiscussGroupLogicImpl. It runs the BaseLogic
 * injector, then writes one value from each provider into mDiscussDao, mDiscussNet and
 * mContactLogic. Because mContactLogic is supplied through a provider, the contact logic object is
 * resolved at injection time rather than at construction. create only calls the constructor.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.base.BaseLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscussGroupLogicImpl_MembersInjector 
    implements MembersInjector<DiscussGroupLogicImpl> {
  private final MembersInjector<BaseLogic> supertypeInjector;

  private final Provider<IDiscussDao> mDiscussDaoProvider;

  private final Provider<IDiscussNet> mDiscussNetProvider;

  private final Provider<IContactLogic> mContactLogicProvider;

  public DiscussGroupLogicImpl_MembersInjector(MembersInjector<BaseLogic> supertypeInjector,
      Provider<IDiscussDao> mDiscussDaoProvider, Provider<IDiscussNet> mDiscussNetProvider,
      Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDiscussDaoProvider = mDiscussDaoProvider;
    this.mDiscussNetProvider = mDiscussNetProvider;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(DiscussGroupLogicImpl instance) {
    // Null is rejected before any dependency is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields come first, and each provider is then asked once per call, in field order.
    supertypeInjector.injectMembers(instance);
    instance.mDiscussDao = mDiscussDaoProvider.get();
    instance.mDiscussNet = mDiscussNetProvider.get();
    // Whether this is the same contact logic instance used elsewhere depends on the provider's
    // scope, not on this class.
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<DiscussGroupLogicImpl> create(
      MembersInjector<BaseLogic> supertypeInjector, Provider<IDiscussDao> mDiscussDaoProvider,
      Provider<IDiscussNet> mDiscussNetProvider, Provider<IContactLogic> mContactLogicProvider) {  
    return new DiscussGroupLogicImpl_MembersInjector(
        supertypeInjector, mDiscussDaoProvider, mDiscussNetProvider, mContactLogicProvider);
  }
}
