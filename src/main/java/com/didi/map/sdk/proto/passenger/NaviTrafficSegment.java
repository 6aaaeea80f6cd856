/*
 * Wire message pairing a segment index with a time value; both are boxed INT32s, so either is null
 * when unset. TrafficStatusRes carries a repeated list of these.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The travel time of one segment of the route (Wire message). */
public final class NaviTrafficSegment extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer segidx;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer time_s;

    /**
     * Copies the builder's current values, so changing the builder afterwards does not alter a
     * segment already built.
     */
    private NaviTrafficSegment(Builder builder) {
        segidx = builder.segidx;
        time_s = builder.time_s;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NaviTrafficSegment> {
        public Integer segidx;
        public Integer time_s;

        public Builder() {
        }

        /**
         * Seeds a builder from a segment, for example to build one with the same segidx and a new
         * time_s; a null segment leaves both fields null.
         */
        public Builder(NaviTrafficSegment message) {
            super(message);
            if (message != null) {
                segidx = message.segidx;
                time_s = message.time_s;
            }
        }

        public Builder segidx(Integer segidx) {
            this.segidx = segidx;
            return this;
        }

        public Builder time_s(Integer time_s) {
            this.time_s = time_s;
            return this;
        }

        @Override
        public NaviTrafficSegment build() {
            return new NaviTrafficSegment(this);
        }
    }
}
