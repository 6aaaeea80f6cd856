/*
 * Base for trip RPC tasks: each instance gets a TripRpcService from RpcServiceFactory at
 * construction, and subclasses call it from execute.
 */
package com.didi.rider.data.trip.service;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;

abstract class BaseTripTask<T> extends RpcTask<T> {
    TripRpcService tripApi;

    BaseTripTask(RiderRpcCallback<T> callback) {
        super(callback);
        this.tripApi = RpcServiceFactory.createService(TripRpcService.class);
    }
}
