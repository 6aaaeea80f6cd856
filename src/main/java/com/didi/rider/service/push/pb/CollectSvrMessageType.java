package com.didi.rider.service.push.pb;

import com.squareup.wire.ProtoEnum;

/**
 * The collect service's message types (BinaryMsg.type); the number is the wire value.
 */
public enum CollectSvrMessageType implements ProtoEnum {
    /**
     * The number is what BinaryMsg.type carries, so it must stay 1 for peers to read coordinate
     * requests.
     */
    kCollectSvrMessageTypeCollectSvrCoordinateReq(1);

    private final int value;

    CollectSvrMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
