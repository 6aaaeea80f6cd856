/*
 * Wire message carrying a response code and two repeated lists: traffic items and per-segment
 * times held as NaviTrafficSegment. The Builder collects the lists, and build() stores copies of
 * them in the message.
 */
package com.didi.map.sdk.proto.passenger;

import com.didi.map.google.proto.TrafficItem;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** The traffic on a route: its stretches and segment times (Wire message). */
public final class TrafficStatusRes extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;
    /**
     * Label.REPEATED with messageType encodes each list element as its own embedded message under
     * the same tag.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = NaviTrafficSegment.class)
    public final List<NaviTrafficSegment> traffic_segments;

    private TrafficStatusRes(Builder builder) {
        ret = builder.ret;
        // immutableCopyOf stores a copy, so later changes to the builder's list do not reach a
        // built message.
        traffic = immutableCopyOf(builder.traffic);
        traffic_segments = immutableCopyOf(builder.traffic_segments);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TrafficStatusRes> {
        public Integer ret;
        public List<TrafficItem> traffic;
        public List<NaviTrafficSegment> traffic_segments;

        public Builder() {
        }

        public Builder(TrafficStatusRes message) {
            super(message);
            if (message != null) {
                ret = message.ret;
                // Takes the message's lists by reference, not as copies; build() copies them
                // again.
                traffic = message.traffic;
                traffic_segments = message.traffic_segments;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder traffic(List<TrafficItem> traffic) {
            // checkForNulls runs on the list before it is kept. The builder stores the list
            // itself, and only build() copies it.
            this.traffic = checkForNulls(traffic);
            return this;
        }

        public Builder traffic_segments(List<NaviTrafficSegment> traffic_segments) {
            this.traffic_segments = checkForNulls(traffic_segments);
            return this;
        }

        @Override
        public TrafficStatusRes build() {
            return new TrafficStatusRes(this);
        }
    }
}
