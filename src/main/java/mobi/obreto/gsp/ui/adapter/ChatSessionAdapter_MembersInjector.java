/*
 * Fills a ChatSessionAdapter's injected field in two steps: injectMembers first hands the instance
 * to the injector for its CursorAdapter base type, then assigns mContactLogic from the provider,
 * so the subclass field is set last. create is a static factory that returns a new injector
 * holding the same two dependencies.
 */
package mobi.obreto.gsp.ui.adapter;

import android.support.v4.widget.CursorAdapter;

import com.dallenor.core.logic.IContactLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSessionAdapter_MembersInjector implements MembersInjector<ChatSessionAdapter> {
  private final MembersInjector<CursorAdapter> supertypeInjector;
  private final Provider<IContactLogic> mContactLogicProvider;

  public ChatSessionAdapter_MembersInjector(
      MembersInjector<CursorAdapter> supertypeInjector, Provider<IContactLogic> mContactLogicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContactLogicProvider = mContactLogicProvider;
  }

  @Override
  public void injectMembers(ChatSessionAdapter instance) {
    // A null instance is rejected before either step runs, so neither the base injector nor the
    // provider sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mContactLogic = mContactLogicProvider.get();
  }

  public static MembersInjector<ChatSessionAdapter> create(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<IContactLogic> mContactLogicProvider) {
    return new ChatSessionAdapter_MembersInjector(supertypeInjector, mContactLogicProvider);
  }
}
