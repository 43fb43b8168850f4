/*
 * Fills the injectable members of SetDiscussionGroupNameViewModel. Members declared on the
 * ViewModel supertype go through the supplied supertype injector, and then mDiscussGroupLogic is
 * taken from a provider. The static create method builds the same object as the constructor.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.app.ui.activity.MultiDiscussionGroupSettingActivity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.mvvm.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetDiscussionGroupNameViewModel_MembersInjector
        implements MembersInjector<SetDiscussionGroupNameViewModel> {
    private final MembersInjector<ViewModel<MultiDiscussionGroupSettingActivity>>
            supertypeInjector;
    private final Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider;

    public SetDiscussionGroupNameViewModel_MembersInjector(
            MembersInjector<ViewModel<MultiDiscussionGroupSettingActivity>> supertypeInjector,
            Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mDiscussGroupLogicProvider = mDiscussGroupLogicProvider;
    }

    @Override
    public void injectMembers(SetDiscussionGroupNameViewModel instance) {
        // A null target fails fast with a NullPointerException before either injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are filled first, then the subclass's own field.
        supertypeInjector.injectMembers(instance);
        // The provider is queried on each injectMembers call, so the instance assigned is whatever
        // the provider returns at that moment.
        instance.mDiscussGroupLogic = mDiscussGroupLogicProvider.get();
    }

    public static MembersInjector<SetDiscussionGroupNameViewModel> create(
            MembersInjector<ViewModel<MultiDiscussionGroupSettingActivity>> supertypeInjector,
            Provider<IDiscussGroupLogic> mDiscussGroupLogicProvider) {
        return new SetDiscussionGroupNameViewModel_MembersInjector(
                supertypeInjector, mDiscussGroupLogicProvider);
    }
}
