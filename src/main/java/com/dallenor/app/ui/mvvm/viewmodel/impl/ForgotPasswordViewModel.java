/*
 * Parent-screen state for the forgot-password flow, using the RxBus as the link between its pages.
 * onAttach creates the current-page field and follows "PAGE" events, and the bound view reads the
 * field through currentPage. setCountryCode posts the country on the bus, where the verify-phone
 * view model picks it up.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableInt;

import com.dallenor.app.ui.activity.ForgotPasswordActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IForgotPasswordViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.CountryEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import rx.Subscription;
import rx.functions.Action1;

public class ForgotPasswordViewModel extends ViewModel<ForgotPasswordActivity> implements IForgotPasswordViewModel {

    private ObservableInt mCurrentPage;
    private Subscription mCurrentPageSubscription;

    @Override
    protected void onAttach() {
        mCurrentPage = new ObservableInt();
        mCurrentPageSubscription = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("PAGE".equals(busData.getType())) {
                    // The event data must be an Integer; anything else throws ClassCastException
                    // inside the subscriber.
                    int position = (Integer) busData.getData();
                    mCurrentPage.set(position);
                }
            }
        });
    }

    public ForgotPasswordViewModel(ForgotPasswordActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onDetach() {
        // Needs onAttach to have run first, since the subscription is created there.
        mCurrentPageSubscription.unsubscribe();
    }

    @Override
    public ObservableInt currentPage() {
        return mCurrentPage;
    }

    @Override
    public void setCountryCode(String countryCode) {
        RxBus.post(new BusData("FORGOT_PASS_WORD_COUNTRY_ENTITY", new CountryEntity(countryCode)));
    }

}
