/*
 * Fills ShakeActivity's two injected fields. injectMembers rejects a null target, runs the
 * BaseAppCompatActivity injector so inherited fields come first, and then assigns mPushLogic and
 * mContactLogic from their providers. create is a static factory over the same three dependencies.
 */
package mobi.obreto.gsp.ui.activity;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.push.IPushLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeActivity_MembersInjector implements MembersInjector<ShakeActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<IPushLogic> mPushLogicProvider;
  private final Provider<IContactLogic> mContactLogicProvider;

  public ShakeActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPushLogicProvider = mPushLogicProvider;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(ShakeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first so base-class fields are ready before the subclass fields.
    // Each provider's get is called once per injectMembers call, so the result depends on the
    // provider's scoping.
    supertypeInjector.injectMembers(instance);
    instance.mPushLogic = mPushLogicProvider.get();
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<ShakeActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<IPushLogic> mPushLogicProvider,
      Provider<IContactLogic> mContactLogicProvider) {
    return new ShakeActivity_MembersInjector(
        supertypeInjector, mPushLogicProvider, mContactLogicProvider);
  }
}
