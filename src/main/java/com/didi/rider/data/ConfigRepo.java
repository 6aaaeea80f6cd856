/*
 * Derives polling and popup settings from the stored server config and decides which config
 * version to request. syncConfig sends the stored configVersion; a non-null reply is saved and
 * pushed to observers. Each getter reads the stored copy and falls back to a fixed default when
 * the copy is absent or its value is not positive.
 */
package com.didi.rider.data;

import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.storage.DataStorage;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.data.setting.RiderLocalConfigStorage;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderAppService;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.sdk.logging.Logger2;

/**
 * Holds the app config in DataStorage and refreshes it from the server, telling its observers.
 */
public final class ConfigRepo extends Repo {
    private Logger2 logger = Loggers.getLogger("ConfigRepo");
    private RiderAppService configApi;
    private ConfigStorage configStorage;

    public ConfigRepo() {
        configApi = RpcServiceFactory.createService(RiderAppService.class);
        configStorage = new ConfigStorage();
        logger.debug("Restore: " + configStorage.getData());
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void syncConfig() {
        requestConfig();
    }

    private void requestConfig() {
        if (NetConfig.verboseLog) {
            // In this mode, mock config is written to storage without a request, and observers are
            // not notified because setValue is not called.
            ConfigEntity mockResult = MockDataProvider.mockData(ConfigEntity.class);
            logger.debug("Sync config mock result: " + mockResult);
            configStorage.setData(mockResult);
        } else {
            configApi.getConfig(getConfigVersion(), new RiderRpcCallback<ConfigEntity>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onRpcSuccess(ConfigEntity data, long traceId) {
                    logger.debug("Sync config success: " + data);
                    // A null reply keeps the stored config and notifies nobody.
                    if (data != null) {
                        configStorage.setData(data);
                        setValue(data);
                    }
                }

                @Override
                public void onRpcFailure(SFRpcException exception) {
                    logger.debug("Sync config error: " + exception);
                }
            });
        }
    }

    private String getConfigVersion() {
        // Sends "0" when nothing is stored or the stored version is empty.
        if (configStorage.getData() != null && !TextUtils.isEmpty(configStorage.getData().configVersion)) {
            return configStorage.getData().configVersion;
        } else {
            return "0";
        }
    }

    /**
     * Returns the stored config, or starts a sync and returns null when none is stored. The synced
     * value arrives later through storage and observers, so callers must handle null.
     */
    public ConfigEntity getConfig() {
        if (configStorage.getData() != null) {
            return configStorage.getData();
        } else {
            syncConfig();
        }
        return null;
    }

    public int getPollInterval() {
        // A missing or non-positive interval falls back to 5. For example, a stored
        // tripLooperInterval of 0 yields 5, and 8 yields 8.
        if (configStorage.getData() != null && configStorage.getData().tripLooperInterval > 0) {
            return configStorage.getData().tripLooperInterval;
        } else {
            return 5;
        }
    }

    public int getPollTimeout() {
        if (configStorage.getData() != null && configStorage.getData().checkIdentifyInterval > 0) {
            return configStorage.getData().checkIdentifyInterval;
        } else {
            // The default is 20 * 60 = 1200 when checkIdentifyInterval is missing or not positive.
            return 20 * 60;
        }
    }

    public int getPhoneProtectionLimit() {
        return ApolloConfig.getPhoneProtectPopupLimit();
    }

    public boolean shouldShowPhoneProtectionPopup() {
        // True while the locally stored mPhoneProtectionPopupLimit is below the remote limit. For
        // example, 2 against a limit of 3 gives true, and 3 gives false.
        return RiderLocalConfigStorage.getInstance().getConfig().mPhoneProtectionPopupLimit < getPhoneProtectionLimit();
    }

    public ConfigEntity.ProblemList getProblemList() {
        // getConfig may start a sync and return null, so these accessors return null until a
        // config is stored.
        ConfigEntity config = getConfig();
        return config != null ? config.problemList : null;
    }

    public ConfigEntity.ArrivalMessage getArrivalMessage() {
        ConfigEntity config = getConfig();
        return config != null ? config.arrivalMessage : null;
    }

    /**
     * A DataStorage typed to ConfigEntity that declares no members of its own.
     */
    private class ConfigStorage extends DataStorage<ConfigEntity> {
        private ConfigStorage() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
