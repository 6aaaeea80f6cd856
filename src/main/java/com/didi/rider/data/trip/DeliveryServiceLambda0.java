/*
 * Adapts DeliveryService.filterTokenError to an RxJava Predicate. test casts each element to
 * RpcErrorModel and returns the service's answer as the filter decision; any other element type
 * makes the cast throw ClassCastException.
 */
package com.didi.rider.data.trip;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.RpcErrorRepo;

import io.reactivex.functions.Predicate;

final class DeliveryServiceLambda0 implements Predicate {
    private final DeliveryService deliveryService;

    DeliveryServiceLambda0(DeliveryService deliveryService) {
        this.deliveryService = deliveryService;
        // Hotpatch guard; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return this.deliveryService.filterTokenError((RpcErrorRepo.RpcErrorModel) obj);
    }
}
