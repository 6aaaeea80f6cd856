/*
 * Base for the order repos: each subclass publishes Resource<T> states and sends its requests
 * through the shared orderApi TripListService proxy.
 */
package com.didi.rider.data.order;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripListService;

public class BaseOrderRepo<T> extends Repo<Resource<T>> {

    TripListService orderApi = RpcServiceFactory.createService(TripListService.class);

    BaseOrderRepo() {
    }
}
