/*
 * RxJava Consumer that casts each item to RpcErrorModel and hands it to the captured activity's
 * acceptUserStateError.
 */
package com.didi.rider.business.main;

import com.didi.rider.net.RpcErrorRepo;

import io.reactivex.functions.Consumer;

final class RiderMainActivityLambda2 implements Consumer {
    private final RiderMainActivity activity;

    RiderMainActivityLambda2(RiderMainActivity riderMainActivity) {
        this.activity = riderMainActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.acceptUserStateError((RpcErrorRepo.RpcErrorModel) obj);
    }
}
