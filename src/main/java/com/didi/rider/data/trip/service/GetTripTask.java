/*
 * Loads the rider's trip list, both for the first fetch and for repeated polling. With
 * NetConfig.verboseLog set, the task type picks which MockDataProvider call supplies the data.
 * Otherwise both types make the same listTrips RPC, so the type only matters in mock mode.
 */
package com.didi.rider.data.trip.service;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.sdk.logging.Logger2;

class GetTripTask extends BaseTripTask<TripEntity> {
    private Logger2 logger = Loggers.getLogger("GetTripTask");
    private int taskType;

    GetTripTask(int type, RiderRpcCallback<TripEntity> callback) {
        super(callback);
        this.taskType = type;
    }

    @Override
    protected RiderResponse<TripEntity> execute() throws Exception {
        RiderResponse<TripEntity> rpcResult = null;
        if (NetConfig.verboseLog) {
            switch (taskType) {
                case TripTaskManager.TASK_FETCH_TRIP:
                    rpcResult = MockDataProvider.loadTrip(true, true);
                    logger.info("FetchTripTask execute rpcResult: " + rpcResult.getData());
                    break;
                case TripTaskManager.TASK_POLL_TRIP:
                    rpcResult = MockDataProvider.refreshTrip();
                    break;
                // An unknown type leaves rpcResult null, which RpcTask.onMainThread reports as an
                // SFRpcException with code -1.
                default:
                    logger.error("[Mock] execute error: Can't resolve task type: " + taskType);
            }
        } else {
            rpcResult = tripApi.listTrips();
        }
        return rpcResult;
    }

    @Override
    public String getTaskName() {
        return "GetTripTask";
    }
}
