package com.didi.rider.data.setting;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.util.ui.PriceFormatter;

public class SettingByIdRepo extends SettingBaseRepo<Object> {

    public SettingByIdRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Sets loading, then success or error from updateVehicle; returns this for chaining.
     */
    public SettingByIdRepo queryById(long settingId) {
        setValue(Resource.loading());
        // The numeric id is boxed and turned into a string by PriceFormatter.concat before being
        // sent, so the request carries that formatted text rather than the raw long.
        api.updateVehicle(PriceFormatter.concat(new Object[]{Long.valueOf(settingId)}), new RiderRpcCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(Object o, long l) {
                SettingByIdRepo.this.setValue(Resource.success(o));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                SettingByIdRepo.this.setValue(Resource.error(e.getMessage()));
            }
        });
        return this;
    }
}
