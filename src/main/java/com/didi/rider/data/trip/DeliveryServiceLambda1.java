/*
 * Adapts DeliveryService.acceptTokenError to an RxJava Consumer. accept casts each emitted element
 * to RpcErrorModel and hands it to the service; any other element type makes the cast throw
 * ClassCastException.
 */
package com.didi.rider.data.trip;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.RpcErrorRepo;

import io.reactivex.functions.Consumer;

final class DeliveryServiceLambda1 implements Consumer {
    private final DeliveryService deliveryService;

    DeliveryServiceLambda1(DeliveryService deliveryService) {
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
        this.deliveryService.acceptTokenError((RpcErrorRepo.RpcErrorModel) obj);
    }
}
