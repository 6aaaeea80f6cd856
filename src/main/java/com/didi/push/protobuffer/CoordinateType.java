/*
 * Coordinate systems as a Wire protobuf enum; getValue returns each constant's fixed wire number.
 */
package com.didi.push.protobuffer;

import com.squareup.wire.ProtoEnum;

public enum CoordinateType implements ProtoEnum {
    BD_09(1),
    GCJ_02(2),
    WGS_84(4);
    
    private final int value;

    private CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
