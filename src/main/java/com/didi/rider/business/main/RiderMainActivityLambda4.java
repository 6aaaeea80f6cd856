/*
 * RxJava Consumer that casts each item to String and passes it to the captured activity's
 * onStationChanged.
 */
package com.didi.rider.business.main;

import io.reactivex.functions.Consumer;

final class RiderMainActivityLambda4 implements Consumer {
    private final RiderMainActivity activity;

    RiderMainActivityLambda4(RiderMainActivity riderMainActivity) {
        this.activity = riderMainActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.onStationChanged((String) obj);
    }
}
