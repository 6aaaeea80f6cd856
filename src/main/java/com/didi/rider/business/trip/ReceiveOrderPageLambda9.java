/*
 * Adapts a ReceiveOrderPage to an RxJava Consumer that casts each value to Throwable and hands it
 * to the page's onAchievementError, the error counterpart of ReceiveOrderPageLambda8.
 */
package com.didi.rider.business.trip;

import com.didi.hotpatch.Hack;

import io.reactivex.functions.Consumer;

final class ReceiveOrderPageLambda9 implements Consumer {
    private final ReceiveOrderPage arg$1;

    ReceiveOrderPageLambda9(ReceiveOrderPage receiveOrderPage) {
        this.arg$1 = receiveOrderPage;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.arg$1.onAchievementError((Throwable) obj);
    }
}
