/*
 * Changes the status of a set of deliveries within one trip. In mock mode it hands the list and
 * status to MockDataProvider. Otherwise it sends the trip id, the delivery ids joined into one
 * string, the status and the operate type to the updateDeliveryStatus RPC.
 */
package com.didi.rider.data.trip.service;

import android.text.TextUtils;

import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.entity.trip.DeliveryEntity;

import java.util.List;

class UpdateDeliveryStatusTask extends BaseTripTask<Object> {
    private final String tripId;
    private final List<DeliveryEntity> deliveries;
    private final int status;
    private int operateType;

    UpdateDeliveryStatusTask(String tripId, List<DeliveryEntity> deliveries, int status, int operateType, RiderRpcCallback<Object> callback) {
        super(callback);
        this.tripId = tripId;
        this.deliveries = deliveries;
        this.status = status;
        this.operateType = operateType;
    }

    @Override
    protected RiderResponse<Object> execute() throws Exception {
        if (NetConfig.verboseLog) {
            MockDataProvider.updateStationStatus(deliveries, status);
            return MockDataProvider.mockResponse(Object.class);
        } else {
            return tripApi.updateDeliveryStatus(tripId, joinDeliveryIds(deliveries), status, operateType);
        }
    }

    // Comma-separated delivery ids
    private String joinDeliveryIds(List<DeliveryEntity> deliveries) {
        // Puts a comma before every id except the first: ids 11 and 12 give "11,12", and an empty
        // list gives an empty string.
        String result = "";
        for (DeliveryEntity entity : deliveries) {
            if (!TextUtils.isEmpty(result)) {
                result += ",";
            }
            result += entity.deliveryId;
        }
        return result;
    }

    @Override
    public String getTaskName() {
        return "UpdateDeliveryStatusTask";
    }
}
