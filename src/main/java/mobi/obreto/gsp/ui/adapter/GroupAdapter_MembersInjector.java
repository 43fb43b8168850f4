/*
 * Injects GroupAdapter's mContactLogic field: injectMembers runs the CursorAdapter base-type
 * injector first and then assigns the provider's value, replacing whatever the field initializer
 * stored. create wraps the two dependencies in a new instance.
 */
package mobi.obreto.gsp.ui.adapter;

import android.support.v4.widget.CursorAdapter;

import com.dallenor.core.logic.IContactLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAdapter_MembersInjector implements MembersInjector<GroupAdapter> {
  private final MembersInjector<CursorAdapter> supertypeInjector;
  private final Provider<IContactLogic> mContactLogicProvider;

  public GroupAdapter_MembersInjector(
      MembersInjector<CursorAdapter> supertypeInjector, Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(GroupAdapter instance) {
    // Null is rejected up front, before the base injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so base-class members are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<GroupAdapter> create(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider) {
    return new GroupAdapter_MembersInjector(supertypeInjector, mContactLogicProvider);
  }
}
