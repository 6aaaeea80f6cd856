/*
 * RxJava Consumer that casts each item to Throwable and passes it to the captured activity's
 * onStationError.
 */
package com.didi.rider.business.main;

import io.reactivex.functions.Consumer;

final class RiderMainActivityLambda5 implements Consumer {
    private final RiderMainActivity activity;

    RiderMainActivityLambda5(RiderMainActivity riderMainActivity) {
        this.activity = riderMainActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.onStationError((Throwable) obj);
    }
}
