/*
 * Sends a cabinet setting id through api.updateCabinet and publishes the result as Resource
 * states. query first sets loading, then the callback sets success with the untyped response
 * object or an error carrying the exception message. It returns this so the caller can observe the
 * same repo instance.
 */
package com.didi.rider.data.setting;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;

public class SettingQueryRepo extends SettingBaseRepo<Object> {

    public SettingQueryRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The id string is passed through unchanged; loading is published before the request so
     * observers see it first.
     */
    public SettingQueryRepo query(String cabinetSettingId) {
        setValue(Resource.loading());
        api.updateCabinet(cabinetSettingId, new RiderRpcCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(Object o, long l) {
                // Unlike ConfigFetchRepo, a null response is reported as success.
                SettingQueryRepo.this.setValue(Resource.success(o));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                SettingQueryRepo.this.setValue(Resource.error(e.getMessage()));
            }
        });
        return this;
    }
}
