/*
 * Fetches the user's settings over RPC and publishes the outcome as Resource states through the
 * setValue it inherits, using the api service that SettingBaseRepo's constructor creates. Each
 * fetch first publishes loading, then success with the entity or an error. A null payload counts
 * as an error with the message "no_data". fetch returns this so callers can chain it, for example
 * to observe the repo straight after starting the request.
 */
package com.didi.rider.data.setting;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.config.UserSettingsEntity;

public class ConfigFetchRepo extends SettingBaseRepo<UserSettingsEntity> {

    public ConfigFetchRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Publishes loading synchronously before the request starts, so observers see loading before
     * any callback result; a second call while one is in flight sends another request, and each
     * callback overwrites the current value.
     */
    public ConfigFetchRepo fetch() {
        setValue(Resource.<UserSettingsEntity>loading());
        api.getUserSettings(new RiderRpcCallback<UserSettingsEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(UserSettingsEntity userSettings, long l) {
                // A successful RPC with an empty body is turned into an error, so observers never
                // get a success carrying null.
                if (userSettings == null) {
                    ConfigFetchRepo.this.setValue(Resource.<UserSettingsEntity>error("no_data"));
                } else {
                    ConfigFetchRepo.this.setValue(Resource.success(userSettings));
                }
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                ConfigFetchRepo.this.setValue(Resource.<UserSettingsEntity>error(e.getMessage()));
            }
        });
        return this;
    }
}
