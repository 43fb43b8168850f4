/*
 * A Dagger members injector that fills the mDiscussDao field of an ITConversation from the
 * Provider given at construction.
 */
package mobi.obreto.gsp.chat;

import com.dallenor.core.access.db.IDiscussDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ITConversation_MembersInjector
    implements MembersInjector<ITConversation> {
  private final Provider<IDiscussDao> mDiscussDaoProvider;

  public ITConversation_MembersInjector(Provider<IDiscussDao> mDiscussDaoProvider) {
    this.mDiscussDaoProvider = mDiscussDaoProvider;
  }

  @Override
  public void injectMembers(ITConversation instance) {
    // A null target throws NullPointerException; otherwise get() is called on the provider again
    // for every injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDiscussDao = mDiscussDaoProvider.get();
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<ITConversation> create(Provider<IDiscussDao> mDiscussDaoProvider) {
    return new ITConversation_MembersInjector(mDiscussDaoProvider);
  }
}
