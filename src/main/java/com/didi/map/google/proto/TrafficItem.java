/*
 * Immutable Wire protobuf message for one stretch of traffic on a route. It holds a status, a
 * start and an end index, the start and end points, and a nested traffic record. The nested
 * Builder collects the six nullable fields, and build() copies them into final fields through the
 * private constructor. equals compares all six with null-safe checks, and hashCode is computed
 * once from them and cached in the Message base.
 */
package com.didi.map.google.proto;

import com.didi.map.sdk.proto.passenger.NaviTraffic;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The traffic on one stretch of a route (Wire message): its status, its shape-point indexes and end
 * points, and the traffic event on it.
 */
public final class TrafficItem extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer status;
    /**
     * Nothing in this class relates the two indexes to each other or to the points; any bounds
     * check belongs to the code that reads them.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer startIndex;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer endIndex;
    @ProtoField(tag = 4)
    public final DoublePoint startPoint;
    @ProtoField(tag = 5)
    public final DoublePoint endPoint;
    /**
     * Carries a message type from another proto package, encoded as an embedded message under tag
     * 6; the Java name keeps its underscore, and the builder setter shares it.
     */
    @ProtoField(tag = 6)
    public final NaviTraffic navi_traffic;

    private TrafficItem(Builder builder) {
        status = builder.status;
        startIndex = builder.startIndex;
        endIndex = builder.endIndex;
        startPoint = builder.startPoint;
        endPoint = builder.endPoint;
        navi_traffic = builder.navi_traffic;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TrafficItem)) {
            return false;
        }
        TrafficItem o = (TrafficItem) other;
        return equals(status, o.status)
                && equals(startIndex, o.startIndex)
                && equals(endIndex, o.endIndex)
                && equals(startPoint, o.startPoint)
                && equals(endPoint, o.endPoint)
                && equals(navi_traffic, o.navi_traffic);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Uses the same 37-based accumulation as the other messages: a status of 2 with
            // everything else null gives 2 after this step, then five further multiplications by
            // 37 give 2*37^5 = 138687914.
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (startIndex != null ? startIndex.hashCode() : 0);
            result = result * 37 + (endIndex != null ? endIndex.hashCode() : 0);
            result = result * 37 + (startPoint != null ? startPoint.hashCode() : 0);
            result = result * 37 + (endPoint != null ? endPoint.hashCode() : 0);
            result = result * 37 + (navi_traffic != null ? navi_traffic.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrafficItem> {
        public Integer status;
        public Integer startIndex;
        public Integer endIndex;
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public NaviTraffic navi_traffic;

        public Builder() {
        }

        /**
         * Copies every field of an existing item so that one value can be changed and a new item
         * built; a null item leaves all fields null.
         */
        public Builder(TrafficItem message) {
            super(message);
            if (message != null) {
                status = message.status;
                startIndex = message.startIndex;
                endIndex = message.endIndex;
                startPoint = message.startPoint;
                endPoint = message.endPoint;
                navi_traffic = message.navi_traffic;
            }
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder startIndex(Integer startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder endIndex(Integer endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder navi_traffic(NaviTraffic navi_traffic) {
            this.navi_traffic = navi_traffic;
            return this;
        }

        /**
         * No field is required, so build() never fails for missing values.
         */
        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
