/*
 * Loads one trip's fee detail by order id and publishes loading, then success or error from the
 * TripListService callback; it returns the repo so callers can chain onto it.
 */
package com.didi.rider.data.order;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.business.triplist.TripListMockData;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.triplist.FeeDetailEntity;

public class TripInfoRepo extends BaseOrderRepo<FeeDetailEntity> {

    public TripInfoRepo fetchInfo(String orderId) {
        setValue(Resource.loading());
        // With the mock flag on, the fixed fee sample is published right after loading and no
        // request is sent.
        if (TripListMockData.enabled) {
            setValue(Resource.success(TripListMockData.feeSample));
            return this;
        }
        orderApi.getTripInfo(orderId, new RiderRpcCallback<FeeDetailEntity>() {
            @Override
            public void onRpcSuccess(FeeDetailEntity content, long serviceTime) {
                if ((content == null)) {
                    TripInfoRepo.this.setValue(Resource.error("type_size_zero"));
                } else {
                    TripInfoRepo.this.setValue(Resource.success(content));
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                // A failure publishes the exception message as the error text, so observers see
                // that message.
                TripInfoRepo.this.setValue(Resource.error(ex.getMessage()));
            }
        });
        return this;
    }
}
