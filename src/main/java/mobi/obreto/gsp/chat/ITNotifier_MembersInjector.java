/*
 * Fills the two dependency fields of an ITNotifier instance from the providers given at
 * construction. Each injectMembers call asks both providers again, and a null instance throws
 * NullPointerException before any field is set.
 */
package mobi.obreto.gsp.chat;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.logic.IContactLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ITNotifier_MembersInjector implements MembersInjector<ITNotifier> {
    public ITNotifier_MembersInjector(Provider<IDiscussDao> mDiscussDaoProvider, Provider<IContactLogic> mContactLogicProvider) {
        this.mDiscussDaoProvider = mDiscussDaoProvider;
        this.mContactLogicProvider = mContactLogicProvider;
    }

    @Override
    public void injectMembers(ITNotifier instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The discuss DAO is fetched before the contact logic; whether get returns a shared or
            // a new object depends on the provider.
            instance.mDiscussDao = mDiscussDaoProvider.get();
            instance.mContactLogic = mContactLogicProvider.get();
        }
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<ITNotifier> create(Provider<IDiscussDao> mDiscussDaoProvider, Provider<IContactLogic> mContactLogicProvider) {
        return new ITNotifier_MembersInjector(mDiscussDaoProvider, mContactLogicProvider);
    }

    private final Provider<IDiscussDao> mDiscussDaoProvider;
    private final Provider<IContactLogic> mContactLogicProvider;
}
