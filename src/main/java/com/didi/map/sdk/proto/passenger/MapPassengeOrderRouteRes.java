package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** The route server's answer to a passenger's order-route request: the driver's route and track, position, eta, traffic and messages (Wire message). */
public final class MapPassengeOrderRouteRes extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long routeId;
    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long routeDbId;
    @ProtoField(tag = 5)
    public final DiffGeoPoints routePoints;
    @ProtoField(tag = 6)
    public final DiffGeoPoints trajPoints;
    @ProtoField(tag = 7)
    public final DoublePoint driverPoint;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer direction;
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer eta;
    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer distance;
    @ProtoField(tag = 11, label = Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;
    @ProtoField(tag = 12, label = Label.REPEATED, messageType = RouteMsg.class)
    public final List<RouteMsg> naviMsgs;
    @ProtoField(tag = 13, label = Label.REPEATED, messageType = OdPoint.class)
    public final List<OdPoint> odPoints;

    private MapPassengeOrderRouteRes(Builder builder) {
        ret = builder.ret;
        msg = builder.msg;
        routeId = builder.routeId;
        routeDbId = builder.routeDbId;
        routePoints = builder.routePoints;
        trajPoints = builder.trajPoints;
        driverPoint = builder.driverPoint;
        direction = builder.direction;
        eta = builder.eta;
        distance = builder.distance;
        traffic = immutableCopyOf(builder.traffic);
        naviMsgs = immutableCopyOf(builder.naviMsgs);
        odPoints = immutableCopyOf(builder.odPoints);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MapPassengeOrderRouteRes> {
        public Integer ret;
        public String msg;
        public Long routeId;
        public Long routeDbId;
        public DiffGeoPoints routePoints;
        public DiffGeoPoints trajPoints;
        public DoublePoint driverPoint;
        public Integer direction;
        public Integer eta;
        public Integer distance;
        public List<TrafficItem> traffic;
        public List<RouteMsg> naviMsgs;
        public List<OdPoint> odPoints;

        public Builder() {
        }

        public Builder(MapPassengeOrderRouteRes message) {
            super(message);
            if (message != null) {
                ret = message.ret;
                msg = message.msg;
                routeId = message.routeId;
                routeDbId = message.routeDbId;
                routePoints = message.routePoints;
                trajPoints = message.trajPoints;
                driverPoint = message.driverPoint;
                direction = message.direction;
                eta = message.eta;
                distance = message.distance;
                traffic = message.traffic;
                naviMsgs = message.naviMsgs;
                odPoints = message.odPoints;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder routeDbId(Long routeDbId) {
            this.routeDbId = routeDbId;
            return this;
        }

        public Builder routePoints(DiffGeoPoints routePoints) {
            this.routePoints = routePoints;
            return this;
        }

        public Builder trajPoints(DiffGeoPoints trajPoints) {
            this.trajPoints = trajPoints;
            return this;
        }

        public Builder driverPoint(DoublePoint driverPoint) {
            this.driverPoint = driverPoint;
            return this;
        }

        public Builder direction(Integer direction) {
            this.direction = direction;
            return this;
        }

        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Builder traffic(List<TrafficItem> traffic) {
            this.traffic = checkForNulls(traffic);
            return this;
        }

        public Builder naviMsgs(List<RouteMsg> naviMsgs) {
            this.naviMsgs = checkForNulls(naviMsgs);
            return this;
        }

        public Builder odPoints(List<OdPoint> odPoints) {
            this.odPoints = checkForNulls(odPoints);
            return this;
        }

        @Override
        public MapPassengeOrderRouteRes build() {
            return new MapPassengeOrderRouteRes(this);
        }
    }
}
