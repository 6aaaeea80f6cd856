/*
 * Fetches one page of the trip list and publishes it as Resource states, telling observers whether
 * the page replaces or extends the list they hold.
 */
package com.didi.rider.data.order;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.business.triplist.TripListMockData;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.triplist.TripPageEntity;

public class TripPageRepo extends BaseOrderRepo<TripPageEntity> {

    public TripPageRepo fetchPage(final int page) {

        setValue(Resource.loading());
        if (TripListMockData.enabled) {
            setValue(Resource.success(TripListMockData.tripListSample));
            return this;
        }
        orderApi.listTrips(page, new RiderRpcCallback<TripPageEntity>() {
            @Override
            public void onRpcSuccess(TripPageEntity content, long serviceTime) {
                // A null body, a null list and an empty list all become error "type_size_zero", so
                // an empty later page yields an error rather than an empty change.
                if (content == null
                        || content.tripList == null
                        || content.tripList.size() == 0) {
                    TripPageRepo.this.setValue(Resource.error("type_size_zero"));
                } else {
                    // Page 1 publishes success so observers reset their list; any other value, 2
                    // or even 0, publishes change carrying just this response.
                    if (page == 1) { // set
                        TripPageRepo.this.setValue(Resource.success(content));
                    } else { // append
                        TripPageRepo.this.setValue(Resource.change(content));
                    }
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                TripPageRepo.this.setValue(Resource.error(ex.getMessage()));
            }
        });
        return this;
    }
}
