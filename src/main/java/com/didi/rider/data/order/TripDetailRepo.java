package com.didi.rider.data.order;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.business.triplist.TripListMockData;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.triplist.DeliveryGroupEntity;

public class TripDetailRepo extends BaseOrderRepo<DeliveryGroupEntity> {

    /**
     * Publishes a loading state first, so observers see loading before any mock or network result
     * replaces it.
     */
    public TripDetailRepo fetchDetail(String orderId) {
        a(Resource.a());
        // With mock data enabled the sample is published synchronously and no request is made.
        if (TripListMockData.enabled) {
            a(Resource.a(TripListMockData.orderDetailSample));
            return this;
        }
        orderApi.getTripDetail(orderId, new RiderRpcCallback<DeliveryGroupEntity>() {
            @Override
            public void onRpcSuccess(DeliveryGroupEntity content, long serviceTime) {
                // A null body is reported as the error "type_size_zero" rather than as success
                // with no data.
                if (content == null) {
                    TripDetailRepo.this.a(Resource.a("type_size_zero"));
                } else {
                    TripDetailRepo.this.a(Resource.a(content));
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                TripDetailRepo.this.a(Resource.a(ex.getMessage()));
            }
        });
        return this;
    }
}
