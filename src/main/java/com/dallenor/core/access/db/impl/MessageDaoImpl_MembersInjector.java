/*
 * Fills the injectable fields of a MessageDaoImpl for Dagger. Members inherited from the base
 * class are filled first through the supplied supertype injector. The photo-wall DAO and the
 * contact logic then come from their providers.
 */
package com.dallenor.core.access.db.impl;

import com.dallenor.core.access.base.BaseAccessDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.logic.IContactLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class MessageDaoImpl_MembersInjector implements
    MembersInjector<MessageDaoImpl> {
  /**
   * Applied to the MessageDaoImpl itself, because MessageDaoImpl is a BaseAccessDao subtype.
   */
  private final MembersInjector<BaseAccessDao> supertypeInjector;
  private final Provider<IPhotoWallDao> mPhotoWallDaoProvider;
  private final Provider<IContactLogic> mContactLogicProvider;

  public MessageDaoImpl_MembersInjector(
      MembersInjector<BaseAccessDao> supertypeInjector,
      Provider<IPhotoWallDao> mPhotoWallDaoProvider,
      Provider<IContactLogic> mContactLogicProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPhotoWallDaoProvider = mPhotoWallDaoProvider;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(MessageDaoImpl instance) {  
    // Fails fast on null, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether the instance is new or shared depends on how
    // that provider is scoped.
    instance.mPhotoWallDao = mPhotoWallDaoProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
  }

  /**
   * A static factory that takes the same three arguments as the constructor.
   */
  public static MembersInjector<MessageDaoImpl> create(
      MembersInjector<BaseAccessDao> supertypeInjector,
      Provider<IPhotoWallDao> mPhotoWallDaoProvider,
      Provider<IContactLogic> mContactLogicProvider) {    
    return new MessageDaoImpl_MembersInjector(supertypeInjector, mPhotoWallDaoProvider, mContactLogicProvider);
  }
}
