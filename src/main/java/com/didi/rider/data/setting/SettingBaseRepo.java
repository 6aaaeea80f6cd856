package com.didi.rider.data.setting;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderSettingService;

/**
 * Shared base for the setting repos: each subclass gets one RiderSettingService instance created here
 * and publishes its results as Resource states.
 */
public class SettingBaseRepo<T> extends Repo<Resource<T>> {
    RiderSettingService api;

    SettingBaseRepo() {
        this.api = RpcServiceFactory.createService(RiderSettingService.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
