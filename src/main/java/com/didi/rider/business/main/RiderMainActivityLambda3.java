/*
 * RxJava Consumer that casts each item to Throwable and passes it to the captured activity's
 * onUserStateError.
 */
package com.didi.rider.business.main;

import io.reactivex.functions.Consumer;

final class RiderMainActivityLambda3 implements Consumer {
    private final RiderMainActivity activity;

    RiderMainActivityLambda3(RiderMainActivity riderMainActivity) {
        this.activity = riderMainActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.onUserStateError((Throwable) obj);
    }
}
