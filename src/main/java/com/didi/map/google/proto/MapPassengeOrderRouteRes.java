/*
 * Holds the passenger-side route answer as an immutable Wire message with thirteen optional
 * fields. These are single values, two DiffGeoPoints shapes, a DoublePoint, and repeated lists of
 * TrafficItem, RouteMsg and OdPoint. The private constructor copies the builder once, taking
 * immutable copies of the three lists. equals compares all thirteen declared fields null-safely,
 * and hashCode folds them in declaration order with factor 37 and caches the result.
 */
package com.didi.map.google.proto;

import com.didi.map.sdk.proto.passenger.OdPoint;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * The route server's answer to a passenger's order-route request (Wire message): the driver's route
 * and trajectory, where the driver is, the eta and distance, traffic, messages and the order stops.
 */
public final class MapPassengeOrderRouteRes extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * ret is a boxed result code passed through as is, and null means it was absent.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;
    /**
     * routeId and routeDbId are separate INT64 fields, tags 2 and 12, and nothing here links them.
     */
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long routeId;
    /**
     * routePoints and trajPoints share the DiffGeoPoints type but are distinct fields; as single
     * messages they are stored by reference, unlike the copied lists.
     */
    @ProtoField(tag = 3)
    public final DiffGeoPoints routePoints;
    @ProtoField(tag = 4)
    public final DiffGeoPoints trajPoints;
    /**
     * driverPoint is the point library's DoublePoint, not com.didi.map.core.point.DoublePoint, and
     * direction is a separate INT32 beside it.
     */
    @ProtoField(tag = 5)
    public final DoublePoint driverPoint;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer direction;
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer eta;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer distance;
    /**
     * The repeated fields keep the server's order, and TrafficItem and RouteMsg are used without
     * an import, so they belong to this package.
     */
    @ProtoField(tag = 9, label = Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;
    @ProtoField(tag = 10, label = Label.REPEATED, messageType = RouteMsg.class)
    public final List<RouteMsg> naviMsgs;
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String msg;
    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long routeDbId;
    /**
     * Tag 13 uses OdPoint from the passenger proto package, not a type of this package.
     */
    @ProtoField(tag = 13, label = Label.REPEATED, messageType = OdPoint.class)
    public final List<OdPoint> odPoints;

    private MapPassengeOrderRouteRes(Builder builder) {
        ret = builder.ret;
        routeId = builder.routeId;
        routePoints = builder.routePoints;
        trajPoints = builder.trajPoints;
        driverPoint = builder.driverPoint;
        direction = builder.direction;
        eta = builder.eta;
        distance = builder.distance;
        // immutableCopyOf gives each list its own unmodifiable copy, so changes to the builder's
        // lists after build do not show in the message.
        traffic = immutableCopyOf(builder.traffic);
        naviMsgs = immutableCopyOf(builder.naviMsgs);
        msg = builder.msg;
        routeDbId = builder.routeDbId;
        odPoints = immutableCopyOf(builder.odPoints);
        // Comes after every field copy, as in the other messages here.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapPassengeOrderRouteRes)) {
            return false;
        }
        MapPassengeOrderRouteRes o = (MapPassengeOrderRouteRes) other;
        // Lists are compared with List.equals, element by element in order, so the same items in
        // another order make the messages unequal.
        return equals(ret, o.ret)
                && equals(routeId, o.routeId)
                && equals(routePoints, o.routePoints)
                && equals(trajPoints, o.trajPoints)
                && equals(driverPoint, o.driverPoint)
                && equals(direction, o.direction)
                && equals(eta, o.eta)
                && equals(distance, o.distance)
                && equals(traffic, o.traffic)
                && equals(naviMsgs, o.naviMsgs)
                && equals(msg, o.msg)
                && equals(routeDbId, o.routeDbId)
                && equals(odPoints, o.odPoints);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, and the first call stores the folded value in Message's
        // hashCode field.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (routeId != null ? routeId.hashCode() : 0);
            result = result * 37 + (routePoints != null ? routePoints.hashCode() : 0);
            result = result * 37 + (trajPoints != null ? trajPoints.hashCode() : 0);
            result = result * 37 + (driverPoint != null ? driverPoint.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (eta != null ? eta.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            // A list's hash follows List.hashCode, so an empty list adds 1 while a null list adds
            // 0; immutableCopyOf decides which of the two the field holds.
            result = result * 37 + (traffic != null ? traffic.hashCode() : 0);
            result = result * 37 + (naviMsgs != null ? naviMsgs.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (routeDbId != null ? routeDbId.hashCode() : 0);
            result = result * 37 + (odPoints != null ? odPoints.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapPassengeOrderRouteRes> {
        public Integer ret;
        public Long routeId;
        public DiffGeoPoints routePoints;
        public DiffGeoPoints trajPoints;
        public DoublePoint driverPoint;
        public Integer direction;
        public Integer eta;
        public Integer distance;
        public List<TrafficItem> traffic;
        public List<RouteMsg> naviMsgs;
        public String msg;
        public Long routeDbId;
        public List<OdPoint> odPoints;

        public Builder() {
        }

        /**
         * The builder shares the message's list objects, which are unmodifiable, so replace a list
         * through its setter instead of adding to it.
         */
        public Builder(MapPassengeOrderRouteRes message) {
            super(message);
            if (message != null) {
                ret = message.ret;
                routeId = message.routeId;
                routePoints = message.routePoints;
                trajPoints = message.trajPoints;
                driverPoint = message.driverPoint;
                direction = message.direction;
                eta = message.eta;
                distance = message.distance;
                traffic = message.traffic;
                naviMsgs = message.naviMsgs;
                msg = message.msg;
                routeDbId = message.routeDbId;
                odPoints = message.odPoints;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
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

        /**
         * The list is kept by reference until build copies it, so changes made to it before build
         * still show.
         */
        public Builder traffic(List<TrafficItem> traffic) {
            this.traffic = traffic;
            return this;
        }

        public Builder naviMsgs(List<RouteMsg> naviMsgs) {
            this.naviMsgs = naviMsgs;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder routeDbId(Long routeDbId) {
            this.routeDbId = routeDbId;
            return this;
        }

        public Builder odPoints(List<OdPoint> odPoints) {
            this.odPoints = odPoints;
            return this;
        }

        /**
         * Each call builds a new message from the builder's current fields.
         */
        @Override
        public MapPassengeOrderRouteRes build() {
            return new MapPassengeOrderRouteRes(this);
        }
    }
}
