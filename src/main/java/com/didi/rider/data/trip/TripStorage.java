/*
 * Persists the checked delivery list through a BaseStorage subclass: save replaces the stored list
 * and load returns it. TripRepo calls load once on construction and save on each checked-list
 * change.
 */
package com.didi.rider.data.trip;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.storage.BaseStorage;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;

/**
 * 本地存储管理
 *
 */

class TripStorage {

    private Logger2 logger = Loggers.getLogger("TripStorage");

    private CheckedDeliveryStorage storage;

    TripStorage() {
        storage = new CheckedDeliveryStorage();
    }

    void save(List<DeliveryEntity> deliveries) {
        logger.info("saveCheckedDeliveryList: " + deliveries);
        storage.setData(deliveries);
    }

    List<DeliveryEntity> load() {
        return storage.getData();
    }

    private class CheckedDeliveryStorage extends BaseStorage<List<DeliveryEntity>> {
    }


}
