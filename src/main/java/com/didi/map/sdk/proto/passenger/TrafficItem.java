package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The traffic status of a stretch of the route, by point indexes (Wire message). */
public final class TrafficItem extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer status;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer startIndex;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer endIndex;
    @ProtoField(tag = 4)
    public final DoublePoint startPoint;
    @ProtoField(tag = 5)
    public final DoublePoint endPoint;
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

    public static final class Builder extends Message.Builder<TrafficItem> {
        public Integer status;
        public Integer startIndex;
        public Integer endIndex;
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public NaviTraffic navi_traffic;

        public Builder() {
        }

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

        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
