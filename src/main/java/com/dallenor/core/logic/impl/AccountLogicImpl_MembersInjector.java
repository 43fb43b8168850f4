/*
 * Fills the injectable fields of an existing AccountLogicImpl. injectMembers first runs the
 * BaseLogic injector, then takes one value from each provider and writes it into accountNet,
 * contactDao, mPushLogic and mHttpRequestClient. The providers are fixed at construction, and get
 * is called afresh on every injection, so whether instances are shared depends on each provider.
 * create is a static factory that only calls the constructor.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLogicImpl_MembersInjector implements MembersInjector<AccountLogicImpl> {
  /**
   * Handles the fields declared on BaseLogic, which this injector does not set itself.
   */
  private final MembersInjector<BaseLogic> supertypeInjector;

  private final Provider<IAccountNet> accountNetProvider;

  private final Provider<IContactDao> contactDaoProvider;

  private final Provider<IPushLogic> mPushLogicProvider;

  private final Provider<IHttpRequestClient> mHttpRequestClientProvider;

  public AccountLogicImpl_MembersInjector(MembersInjector<BaseLogic> supertypeInjector,
      Provider<IAccountNet> accountNetProvider, Provider<IContactDao> contactDaoProvider,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IHttpRequestClient> mHttpRequestClientProvider) {
    this.supertypeInjector = supertypeInjector;
    this.accountNetProvider = accountNetProvider;
    this.contactDaoProvider = contactDaoProvider;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mHttpRequestClientProvider = mHttpRequestClientProvider;
  }

  @Override
  public void injectMembers(AccountLogicImpl instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so if that step throws, none of this type's four fields
    // is set.
    supertypeInjector.injectMembers(instance);
    instance.accountNet = accountNetProvider.get();
    instance.contactDao = contactDaoProvider.get();
    instance.mPushLogic = mPushLogicProvider.get();
    // A provider that throws leaves the fields assigned before it set and the ones after it
    // untouched.
    instance.mHttpRequestClient = mHttpRequestClientProvider.get();
  }

  public static MembersInjector<AccountLogicImpl> create(
      MembersInjector<BaseLogic> supertypeInjector, Provider<IAccountNet> accountNetProvider,
      Provider<IContactDao> contactDaoProvider, Provider<IPushLogic> mPushLogicProvider,
      Provider<IHttpRequestClient> mHttpRequestClientProvider) {  
    return new AccountLogicImpl_MembersInjector(
        supertypeInjector, accountNetProvider, contactDaoProvider, mPushLogicProvider, mHttpRequestClientProvider);
  }
}
