/*
 * Fills SettingsActivity's injected field. injectMembers rejects a null target, runs the
 * BaseAppCompatActivity injector first so inherited fields are set, and then assigns mAccountLogic
 * from its provider. create is a static factory over the same two dependencies.
 */
package mobi.obreto.gsp.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public SettingsActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injectMembers call; whether it returns a shared instance
    // depends on how that provider is scoped.
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<SettingsActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new SettingsActivity_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
