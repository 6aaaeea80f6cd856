/*
 * RxJava Predicate that casts each item to RpcErrorModel and lets the captured activity's
 * filterUserStateError decide whether it passes; an item of another type fails the cast.
 */
package com.didi.rider.business.main;

import com.didi.rider.net.RpcErrorRepo;

import io.reactivex.functions.Predicate;

final class RiderMainActivityLambda1 implements Predicate {
    private final RiderMainActivity activity;

    RiderMainActivityLambda1(RiderMainActivity riderMainActivity) {
        this.activity = riderMainActivity;
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return this.activity.filterUserStateError((RpcErrorRepo.RpcErrorModel) obj);
    }
}
