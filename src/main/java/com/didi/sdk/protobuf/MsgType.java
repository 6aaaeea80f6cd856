package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The push connection's frame types; the number is the wire value.
 */
public enum MsgType implements ProtoEnum {
    /**
     * These numbers are what goes on the wire; changing one breaks the other side's reading of
     * that frame.
     */
    kMsgTypeConnSvrHeartbeatReq(0x0101),
    kMsgTypeConnSvrHeartbeatRsp(0x0102),
    kMsgTypeAppPushMessageReq(0x0201),
    kMsgTypeCdntSvrDownReq(0x0301),
    kMsgTypeDispatchSvrNoRspReq(0x0401),
    kMsgTypeCollectSvrNoRspReq(0x0501);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
