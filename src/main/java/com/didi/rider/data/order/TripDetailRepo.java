/*
 * Loads one trip's delivery-group detail by order id and publishes it as Resource states: loading
 * first, then success or error once the TripListService callback arrives.
 */
package com.didi.rider.data.order;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.business.triplist.TripListMockData;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.triplist.DeliveryGroupEntity;

public class TripDetailRepo extends BaseOrderRepo<DeliveryGroupEntity> {

    public TripDetailRepo fetchDetail(String orderId) {
        setValue(Resource.loading());
        // With the mock flag on, a fixed sample replaces the network call, so loading is followed
        // at once by success.
        if (TripListMockData.enabled) {
            setValue(Resource.success(TripListMockData.orderDetailSample));
            return this;
        }
        orderApi.getTripDetail(orderId, new RiderRpcCallback<DeliveryGroupEntity>() {
            @Override
            public void onRpcSuccess(DeliveryGroupEntity content, long serviceTime) {
                // A null body is published as error "type_size_zero", the same marker the other
                // order repos use for empty results.
                if (content == null) {
                    TripDetailRepo.this.setValue(Resource.error("type_size_zero"));
                } else {
                    TripDetailRepo.this.setValue(Resource.success(content));
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                TripDetailRepo.this.setValue(Resource.error(ex.getMessage()));
            }
        });
        return this;
    }
}
