/*
 * Adapts a ReceiveOrderPage to an RxJava Consumer, so each value the consumer receives is cast to
 * OnlineStatEntity and passed to that page's onAchievementChanged.
 */
package com.didi.rider.business.trip;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.OnlineStatEntity;

import io.reactivex.functions.Consumer;

final class ReceiveOrderPageLambda8 implements Consumer {
    private final ReceiveOrderPage arg$1;

    ReceiveOrderPageLambda8(ReceiveOrderPage receiveOrderPage) {
        this.arg$1 = receiveOrderPage;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A null value passes the cast unchanged, but a value of any other type makes the cast
        // throw ClassCastException.
        this.arg$1.onAchievementChanged((OnlineStatEntity) obj);
    }
}
