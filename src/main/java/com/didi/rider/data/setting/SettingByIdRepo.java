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
        setState(Resource.loading());
        // The numeric id is boxed and turned into a string by PriceFormatter.format before being
        // sent, so the request carries that formatted text rather than the raw long.
        api.updateVehicle(PriceFormatter.format(new Object[]{Long.valueOf(settingId)}), new RiderRpcCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(Object o, long l) {
                SettingByIdRepo.this.setState(Resource.success(o));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                SettingByIdRepo.this.setState(Resource.error(e.getMessage()));
            }
        });
        return this;
    }
}
