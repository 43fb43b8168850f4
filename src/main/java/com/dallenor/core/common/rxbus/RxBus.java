package com.dallenor.core.common.rxbus;

import com.dallenor.core.common.rxbus.entity.BusData;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Every subscriber gets every post and picks its own by BusData.getType();
 * delivery is on the main thread, whatever thread posted. Subscribers must unsubscribe the
 * returned Subscription when they unbind.
 */
public final class RxBus {

    private static final Subject<BusData, BusData> sBus =
            new SerializedSubject<>(PublishSubject.<BusData>create());

    private RxBus() {
    }

    public static void post(BusData data) {
        sBus.onNext(data);
    }

    public static Subscription subscribe(Action1<BusData> action) {
        return sBus.observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }
}
