/*
 * Injects a message adapter's push-logic and account-logic fields from providers given at
 * construction, after first running the injector for the BaseAdapter supertype.
 */
package com.dallenor.app.ui.adapter;

import android.widget.BaseAdapter;

import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public MessageAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first. Each injectMembers call then asks each provider anew,
    // so whether adapters share instances depends on how the providers behave.
    supertypeInjector.injectMembers(instance);
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking its arguments in the same order.
   */
  public static MembersInjector<MessageAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new MessageAdapter_MembersInjector(
        supertypeInjector, mPushLogicProvider, mAccountLogicProvider);
  }
}
