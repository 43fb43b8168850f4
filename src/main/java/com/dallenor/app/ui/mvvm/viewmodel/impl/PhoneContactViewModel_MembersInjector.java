/*
 * Fills a PhoneContactViewModel's members for Dagger. The base ViewModel members are injected
 * first through the supertype injector, and then mContactLogic is taken from its provider. A null
 * instance is rejected with a NullPointerException before anything is injected.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.PhoneContactActivity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneContactViewModel_MembersInjector implements MembersInjector<PhoneContactViewModel> {
    private final MembersInjector<ViewModel<PhoneContactActivity>> supertypeInjector;
    /**
     * Queried on every injectMembers call; whether it returns a shared instance depends on the
     * provider's scope.
     */
    private final Provider<IContactLogic> mContactLogicProvider;

    public PhoneContactViewModel_MembersInjector(
            MembersInjector<ViewModel<PhoneContactActivity>> supertypeInjector,
            Provider<IContactLogic> mContactLogicProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mContactLogicProvider = mContactLogicProvider;
    }

    @Override
    public void injectMembers(PhoneContactViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Assigns the package-private field directly, which is why the injector lives in the same
        // package.
        instance.mContactLogic = mContactLogicProvider.get();
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<PhoneContactViewModel> create(
            MembersInjector<ViewModel<PhoneContactActivity>> supertypeInjector,
            Provider<IContactLogic> mContactLogicProvider) {
        return new PhoneContactViewModel_MembersInjector(supertypeInjector, mContactLogicProvider);
    }
}
