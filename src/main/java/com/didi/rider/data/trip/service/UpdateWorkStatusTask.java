/*
 * Sends a work status value and expects a WorkStatusEntity back. In mock mode MockDataProvider
 * records the value and a mock entity is returned; otherwise the value goes to the getWorkStatus
 * RPC.
 */
package com.didi.rider.data.trip.service;

import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.entity.trip.WorkStatusEntity;

class UpdateWorkStatusTask extends BaseTripTask<WorkStatusEntity> {
    private final int workStatus;

    UpdateWorkStatusTask(int workStatus, RiderRpcCallback<WorkStatusEntity> callback) {
        super(callback);
        this.workStatus = workStatus;
    }

    @Override
    protected RiderResponse<WorkStatusEntity> execute() throws Exception {
        if (NetConfig.verboseLog) {
            MockDataProvider.updateWorkStatus(workStatus);
            return MockDataProvider.mockResponse(WorkStatusEntity.class);
        } else {
            return tripApi.getWorkStatus(workStatus);
        }
    }

    @Override
    public String getTaskName() {
        return "UpdateWorkStatusTask";
    }
}
