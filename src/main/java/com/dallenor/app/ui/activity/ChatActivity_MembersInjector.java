package com.dallenor.app.ui.activity;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ChatActivity's injected fields once the BaseAppCompatActivity members are done.
 */
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IDiscussDao> mDiscussDaoProvider;
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IContactLogic> mContactLogicProvider;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public ChatActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IDiscussDao> mDiscussDaoProvider,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDiscussDaoProvider = mDiscussDaoProvider;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mContactLogicProvider = mContactLogicProvider;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mDiscussDao = mDiscussDaoProvider.get();
    instance.mAccountLogic = mAccountLogicProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<ChatActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IDiscussDao> mDiscussDaoProvider,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IContactLogic> mContactLogicProvider,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new ChatActivity_MembersInjector(supertypeInjector, mDiscussDaoProvider,
        mPushLogicProvider, mContactLogicProvider, mAccountLogicProvider);
  }
}
