package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A point in degrees, as the route server sends it (Wire message). */
public final class DoublePoint extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.FLOAT)
    public final Float lat;
    @ProtoField(tag = 2, type = Datatype.FLOAT)
    public final Float lng;

    private DoublePoint(Builder builder) {
        lat = builder.lat;
        lng = builder.lng;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;

        public Builder() {
        }

        public Builder(DoublePoint message) {
            super(message);
            if (message != null) {
                lat = message.lat;
                lng = message.lng;
            }
        }

        public Builder lat(Float lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Float lng) {
            this.lng = lng;
            return this;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
