/*
 * Wire message with no fields of its own: whatever the decoder reads stays in the unknown fields
 * that the Builder hands over. Equality and hashing look at none of it.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;

/**
 * One peer's coordinates sent down to the app; its fields are carried as unknown fields.
 */
public final class PeerCoordinateInfo extends Message {

    public PeerCoordinateInfo() {
    }

    private PeerCoordinateInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Any two instances compare equal, because there is no field of its own to compare.
        return other instanceof PeerCoordinateInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PeerCoordinateInfo> {

        public Builder() {
        }

        public Builder(PeerCoordinateInfo message) {
            super(message);
        }

        @Override
        public PeerCoordinateInfo build() {
            return new PeerCoordinateInfo(this);
        }
    }
}
