/*
 * Tracks which sign-up page is showing and passes a chosen country code on to the next step.
 * onAttach subscribes to bus messages of type PAGE and copies their number into the observable
 * page index, and onDetach unsubscribes. setCountryCode posts the message that SignUp2ViewModel
 * turns into its country field.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.SignUpActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISignUpViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.common.rxbus.entity.CountryEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import rx.Subscription;
import rx.functions.Action1;

public class SignUpViewModel extends ViewModel<SignUpActivity> implements ISignUpViewModel {

    private ObservableInt mCurrentPage;
    private Subscription mCurrentPageSubscription;

    public SignUpViewModel(SignUpActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }


    @Override
    protected void onAttach() {
        mCurrentPage = new ObservableInt();
        mCurrentPageSubscription = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals("PAGE", busData.getType())) {
                    // The cast unboxes the payload, so every PAGE message must carry a non-null
                    // Integer.
                    int page = (int) busData.getData();
                    mCurrentPage.set(page);
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        mCurrentPageSubscription.unsubscribe();
    }

    @Override
    public ObservableInt currentPage() {
        return mCurrentPage;
    }

    @Override
    public void setCountryCode(String countryCode) {
        RxBus.post(new BusData("SIGN_UP_COUNTRY_ENTITY", new CountryEntity(countryCode)));
    }
}
