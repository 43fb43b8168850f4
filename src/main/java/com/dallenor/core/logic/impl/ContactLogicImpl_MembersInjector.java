/*
 * Fills the injectable fields of an existing ContactLogicImpl. It runs the BaseLogic injector
 * first, then writes one value from each provider into mContactDao and mContactNet. Providers are
 * fixed at construction, and create only calls the constructor.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.logic.base.BaseLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactLogicImpl_MembersInjector implements MembersInjector<ContactLogicImpl> {
  private final MembersInjector<BaseLogic> supertypeInjector;

  private final Provider<IContactDao> mContactDaoProvider;

  private final Provider<IContactNet> mContactNetProvider;

  public ContactLogicImpl_MembersInjector(MembersInjector<BaseLogic> supertypeInjector,
      Provider<IContactDao> mContactDaoProvider, Provider<IContactNet> mContactNetProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContactDaoProvider = mContactDaoProvider;
    this.mContactNetProvider = mContactNetProvider;
  }

  @Override
  public void injectMembers(ContactLogicImpl instance) {
    // Rejects null before any provider or the supertype injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass fields, so a failure here leaves mContactDao and mContactNet unset.
    supertypeInjector.injectMembers(instance);
    instance.mContactDao = mContactDaoProvider.get();
    instance.mContactNet = mContactNetProvider.get();
  }

  public static MembersInjector<ContactLogicImpl> create(
      MembersInjector<BaseLogic> supertypeInjector, Provider<IContactDao> mContactDaoProvider,
      Provider<IContactNet> mContactNetProvider) {  
    return new ContactLogicImpl_MembersInjector(
        supertypeInjector, mContactDaoProvider, mContactNetProvider);
  }
}
