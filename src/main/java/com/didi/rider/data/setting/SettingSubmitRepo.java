/*
 * Submits a vehicle id through api.updateArea and exposes the result as Resource states. submit
 * sets loading first, then the callback replaces it with success holding the raw response object
 * or an error built from the exception message. It returns this so the caller can chain an observe
 * call on the same repo.
 */
package com.didi.rider.data.setting;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;

public class SettingSubmitRepo extends SettingBaseRepo<Object> {

    public SettingSubmitRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Each call publishes loading again and starts a new request; results of overlapping calls
     * overwrite each other in arrival order.
     */
    public SettingSubmitRepo submit(String vehicleId) {
        setValue(Resource.loading());
        api.updateArea(vehicleId, new RiderRpcCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(Object o, long l) {
                // A null response body still becomes success; callers must handle a null payload.
                SettingSubmitRepo.this.setValue(Resource.success(o));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                SettingSubmitRepo.this.setValue(Resource.error(e.getMessage()));
            }
        });
        return this;
    }
}
