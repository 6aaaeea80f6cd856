/*
 * Public entry point for trip RPCs: each enqueueing method wraps its arguments in a task object
 * and appends it to the one SerialTaskQueue this instance owns. The append mode differs by request
 * kind. Fetches use Normal and work status updates use Replace. Delivery and timeout updates use
 * Discard, and polling uses ReplaceStrict or Replace depending on an ApolloConfig flag. Every
 * enqueueing method except pollTrip returns the queue's Cancellable.
 */
package com.didi.rider.data.trip.service;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.tools.Cancellable;
import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;
import java.util.Map;

public class TripTaskManager {
    private Logger2 logger;
    private SerialTaskQueue taskQueue;

    public TripTaskManager() {
        logger = Loggers.getLogger("TripTaskManager");
        taskQueue = new SerialTaskQueue();
    }

    // region Public methods

        public Cancellable fetchTrip(RiderRpcCallback<TripEntity> callback) {
        GetTripTask task = new GetTripTask(TASK_FETCH_TRIP, callback);
        return taskQueue.append(task, SerialTaskQueue.AppendMode.Normal);
    }

    public void pollTrip(RiderRpcCallback<TripEntity> callback) {
        GetTripTask task = new GetTripTask(TASK_POLL_TRIP, callback);
        // Read on each call, so a changed flag value applies from the next poll without rebuilding
        // the manager.
        boolean allowReplaceStrict = ApolloConfig.isTripPollingModeReplaceStrict();
        logger.info("pollingTrip allowReplaceStrict: " + allowReplaceStrict);
        // Unlike the other methods, the Cancellable from append is not returned, so callers cannot
        // cancel a poll.
        taskQueue.append(task, allowReplaceStrict ? SerialTaskQueue.AppendMode.ReplaceStrict : SerialTaskQueue.AppendMode.Replace);
    }

    public Cancellable updateWorkStatus(int workStatus, RiderRpcCallback<WorkStatusEntity> callback) {
        UpdateWorkStatusTask task = new UpdateWorkStatusTask(workStatus, callback);
        return taskQueue.append(task, SerialTaskQueue.AppendMode.Replace);
    }

    public Cancellable updateDeliveryStatus(String tripId, List<DeliveryEntity> deliveries, int status, int operateType, RiderRpcCallback<Object> callback) {
        UpdateDeliveryStatusTask task = new UpdateDeliveryStatusTask(tripId, deliveries, status, operateType, callback);
        return taskQueue.append(task, SerialTaskQueue.AppendMode.Discard);
    }

    public Cancellable updateDeliveryStatus(String tripId, List<DeliveryEntity> deliveries, int status,
                                            RiderRpcCallback<Object> callback) {
        return updateDeliveryStatus(tripId, deliveries, status, 0, callback);
    }

    public Cancellable reportTakeTimeout(String tripId, Map<String, Integer> timeouts, String remark,
                                         RiderRpcCallback<Object> callback) {
        return enqueueTimeoutReport(TASK_REPORT_TAKE_TIMEOUT, tripId, timeouts, remark, callback);
    }

    public Cancellable reportDeliverTimeout(String tripId, Map<String, Integer> timeouts,
                                            RiderRpcCallback<Object> callback) {
        return enqueueTimeoutReport(TASK_REPORT_DELIVER_TIMEOUT, tripId, timeouts, "", callback);
    }

    private Cancellable enqueueTimeoutReport(int reportType, String tripId, Map<String, Integer> timeouts, String remark,
                                             RiderRpcCallback<Object> callback) {
        // Pickup and delivery reports share this path and differ only in type code and remark.
        TimeoutReportTask task = new TimeoutReportTask(reportType, tripId, timeouts, remark, callback);
        return taskQueue.append(task, SerialTaskQueue.AppendMode.Discard);
    }

    // endregion

    // region Static methods

    public static TripRpcService getTripApi() {
        // Uses the same factory call that BaseTripTask makes in its constructor.
        return RpcServiceFactory.createService(TripRpcService.class);
    }

    /**
     * Renders the map as a JSON-style object: each entry becomes "key":value plus a comma, and the
     * last comma is cut off before the braces are added. For entries a=3 and b=5 the builder holds
     * "a":3,"b":5, and the result is {"a":3,"b":5}. An empty map gives {}, and entry order follows
     * the map's own iteration order.
     */
    public static String formatMap(Map<String, Integer> map) {
        StringBuilder builder = new StringBuilder("");
        for (Map.Entry<String, Integer> kvp : map.entrySet()) {
            builder.append("\"");
            builder.append(kvp.getKey());
            builder.append("\"");
            builder.append(":");
            builder.append(kvp.getValue());
            builder.append(",");
        }
        String result = String.format("{%s}", builder.toString().length() > 0 ?
                builder.toString().substring(0, builder.toString().length() - 1)
                : "");
        return result;
    }

    // endregion

    // region Constants

    static final int TASK_FETCH_TRIP = 1;
    static final int TASK_POLL_TRIP = 2;
    static final int TASK_REPORT_TAKE_TIMEOUT = 3;
    static final int TASK_REPORT_DELIVER_TIMEOUT = 4;

    // endregion
}
