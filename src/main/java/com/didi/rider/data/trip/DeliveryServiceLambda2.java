/*
 * Adapts DeliveryService.onTokenErrorFailure to an RxJava Consumer. accept casts the received
 * object to Throwable and forwards it to the service, so it can serve as an error callback.
 */
package com.didi.rider.data.trip;

import com.didi.hotpatch.Hack;

import io.reactivex.functions.Consumer;

final class DeliveryServiceLambda2 implements Consumer {
    private final DeliveryService deliveryService;

    DeliveryServiceLambda2(DeliveryService deliveryService) {
        this.deliveryService = deliveryService;
        // Hotpatch guard; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.deliveryService.onTokenErrorFailure((Throwable) obj);
    }
}
