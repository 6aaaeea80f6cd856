/*
 * Sends one timeout report for a trip, for either pickup or delivery, chosen by the type code
 * TripTaskManager passes in. Both kinds turn the timeouts map into a string with
 * TripTaskManager.formatMap. Outside mock mode they call the same delayMeal RPC with the trip id,
 * that string and the remark. In mock mode each hands the map to its own MockDataProvider method
 * instead, so the kinds differ only there and in log text.
 */
package com.didi.rider.data.trip.service;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.api.RiderResponse;
import com.didi.sdk.logging.Logger2;

import java.util.Map;

class TimeoutReportTask extends BaseTripTask<Object> {
    private Logger2 logger = Loggers.getLogger("TimeoutReportTask");

    private int reportType;
    private String tripId;
    private Map<String, Integer> timeouts;
    private String remark;

    TimeoutReportTask(int type, String tripId, Map<String, Integer> timeouts, String remark,
                      RiderRpcCallback<Object> callback) {
        super(callback);
        this.reportType = type;
        this.tripId = tripId;
        this.timeouts = timeouts;
        this.remark = remark;
    }

    @Override
    protected RiderResponse<Object> execute() throws Exception {
        RiderResponse<Object> rpcResult = null;
        switch (reportType) {
            case TripTaskManager.TASK_REPORT_TAKE_TIMEOUT:
                rpcResult = reportTakeTimeout();
                break;
            case TripTaskManager.TASK_REPORT_DELIVER_TIMEOUT:
                rpcResult = reportDeliverTimeout();
                break;
            // An unknown type only logs and returns null, which RpcTask turns into a failure
            // callback with code -1.
            default:
                logger.info("execute error: Can't resolve type: " + reportType);
        }
        return rpcResult;
    }

    // 上报取货超时
    private RiderResponse<Object> reportTakeTimeout() {
        // Formatting comes before the mode check, so the same string is logged in both modes; a
        // null map throws here inside formatMap, and RpcTask reports that exception.
        String timeoutsJson = formatTimeouts(this.timeouts);
        logger.info("reportTakeTimeout: " + timeoutsJson);

        if (NetConfig.verboseLog) {
            MockDataProvider.reportTakeTimeout(timeouts);
            return MockDataProvider.mockResponse(Object.class);
        } else {
            // For delivery reports the remark is the empty string supplied by
            // TripTaskManager.reportDeliverTimeout.
            return tripApi.delayMeal(tripId, timeoutsJson, remark);
        }
    }

    // 上报送货超时
    private RiderResponse<Object> reportDeliverTimeout() {
        String timeoutsJson = formatTimeouts(this.timeouts);
        logger.info("reportDeliverTimeout: " + timeoutsJson);

        if (NetConfig.verboseLog) {
            MockDataProvider.reportDeliverTimeout(timeouts);
            return MockDataProvider.mockResponse(Object.class);
        } else {
            return tripApi.delayMeal(tripId, timeoutsJson, remark);
        }
    }

    private String formatTimeouts(Map<String, Integer> timeouts) {
        return TripTaskManager.formatMap(timeouts);
    }

    @Override
    public String getTaskName() {
        return "TimeoutReportTask";
    }
}
