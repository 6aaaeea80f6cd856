package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The kinds of app push message (PushMsg.type); the number is the wire value.
 */
public enum PushMessageType implements ProtoEnum {
    /**
     * Wire values read from PushMsg.type; changing one breaks senders that use the old number.
     */
    kPushMessageTypePassengerOrderStatusReq(0x0100),
    kPushMessageTypeMsgCenterNotificationReq(0x0200);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
