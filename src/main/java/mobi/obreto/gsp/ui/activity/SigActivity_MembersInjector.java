/*
 * Fills SigActivity's injected fields: injectMembers first runs the injector for
 * BaseAppCompatActivity, then assigns mAccountLogic from its provider, calling get() once per
 * injection. create is a static factory that takes the same two dependencies as the constructor.
 */
package mobi.obreto.gsp.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SigActivity_MembersInjector implements MembersInjector<SigActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IAccountLogic> mAccountLogicProvider;

  public SigActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountLogicProvider = mAccountLogicProvider;
  }

  @Override
  public void injectMembers(SigActivity instance) {
    // A null instance fails fast with a NullPointerException before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mAccountLogic = mAccountLogicProvider.get();
  }

  public static MembersInjector<SigActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IAccountLogic> mAccountLogicProvider) {
    return new SigActivity_MembersInjector(supertypeInjector, mAccountLogicProvider);
  }
}
