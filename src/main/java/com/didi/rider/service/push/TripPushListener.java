/*
 * Passes each deduplicated passenger-order-status push to the callback given at construction.
 * Unlike MessagePushListener, it passes a null entity through as null instead of ignoring it, and
 * with a null callback it drops everything.
 */
package com.didi.rider.service.push;

import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.sdk.protobuf.PushMessageType;

/**
 * @Description TPush Listener
 */
public class TripPushListener extends DeduplicatingPushListener {


    private Callback callback;

    public interface Callback {
        void arrive(MessageItemEntity entity);
    }

    @Override
    protected void onMessage(PushMessage message, MessageItemEntity entity) {
        if (callback != null) {
            callback.arrive(entity);
        }
    }

    @Override
    public int getPushKey() {
        return PushMessageType.kPushMessageTypePassengerOrderStatusReq.getValue();
    }

    public TripPushListener(Callback c) {
        callback = c;
    }
}
