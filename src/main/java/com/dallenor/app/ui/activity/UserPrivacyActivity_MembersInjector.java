/*
 * Dagger members injector for UserPrivacyActivity. It first runs the base-activity injector so
 * inherited fields are filled, then sets the activity's accountLogic field from its provider.
 */
package com.dallenor.app.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPrivacyActivity_MembersInjector
  implements MembersInjector<UserPrivacyActivity>
{
  private final Provider<IAccountLogic> accountLogicProvider;
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;

  public UserPrivacyActivity_MembersInjector(MembersInjector<BaseAppCompatActivity> supertypeInjector, Provider<IAccountLogic> accountLogicProvider)
  {
    this.supertypeInjector = supertypeInjector;
    this.accountLogicProvider = accountLogicProvider;
  }

  public static MembersInjector<UserPrivacyActivity> create(MembersInjector<BaseAppCompatActivity> supertypeInjector, Provider<IAccountLogic> accountLogicProvider)
  {
    return new UserPrivacyActivity_MembersInjector(supertypeInjector, accountLogicProvider);
  }

  @Override
  public void injectMembers(UserPrivacyActivity instance)
  {
    // A null instance is rejected before any field is touched, so neither injector runs on it.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Supertype injection runs first, so base-class fields are set before this subclass's field.
    this.supertypeInjector.injectMembers(instance);
    // The provider is asked for a value on every injectMembers call.
    instance.accountLogic = this.accountLogicProvider.get();
  }
}
