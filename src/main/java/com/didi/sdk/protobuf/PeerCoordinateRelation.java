package com.didi.sdk.protobuf;

import com.squareup.wire.Message;

/**
 * A relation between the user and a peer whose coordinates the user receives; its fields are
 * carried as unknown fields.
 */
public final class PeerCoordinateRelation extends Message {

    public PeerCoordinateRelation() {
    }

    private PeerCoordinateRelation(Builder builder) {
        // setBuilder carries over the builder's unknown fields, which hold all of this message's
        // data.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // With no declared fields, every instance equals every other and hashes to 0. Unknown
        // fields are not compared.
        return other instanceof PeerCoordinateRelation;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PeerCoordinateRelation> {

        public Builder() {
        }

        public Builder(PeerCoordinateRelation message) {
            super(message);
        }

        @Override
        public PeerCoordinateRelation build() {
            return new PeerCoordinateRelation(this);
        }
    }
}
