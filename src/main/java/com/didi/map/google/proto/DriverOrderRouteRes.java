/*
 * Holds a route answer as an immutable Wire message: a result code, the route shape as a list of
 * DiffGeoPoints, and the distance and eta. The private constructor copies the builder's fields and
 * takes an immutable copy of the route list. equals and hashCode cover all four declared fields.
 */
package com.didi.map.google.proto;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * The route server's answer to a driver's order-route request (Wire message): the route's shape,
 * its distance in metres and its eta in minutes.
 */
public final class DriverOrderRouteRes extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * ret is a boxed result code passed through as is; nothing here gives its values a meaning,
     * and null means it was absent.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;
    /**
     * A repeated field: each DiffGeoPoints element is a separate entry under tag 2, and the list
     * keeps their order.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = DiffGeoPoints.class)
    public final List<DiffGeoPoints> routeGeos;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer distance;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer eta;

    private DriverOrderRouteRes(Builder builder) {
        ret = builder.ret;
        // Copying the list means later changes to the builder's list do not reach the message, and
        // the message's list cannot be modified.
        routeGeos = immutableCopyOf(builder.routeGeos);
        distance = builder.distance;
        eta = builder.eta;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderRouteRes)) {
            return false;
        }
        DriverOrderRouteRes o = (DriverOrderRouteRes) other;
        return equals(ret, o.ret)
                && equals(routeGeos, o.routeGeos)
                && equals(distance, o.distance)
                && equals(eta, o.eta);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (routeGeos != null ? routeGeos.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (eta != null ? eta.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderRouteRes> {
        public Integer ret;
        public List<DiffGeoPoints> routeGeos;
        public Integer distance;
        public Integer eta;

        public Builder() {
        }

        public Builder(DriverOrderRouteRes message) {
            super(message);
            if (message != null) {
                ret = message.ret;
                // The builder takes the message's unmodifiable list itself, so replace it through
                // routeGeos(...) instead of adding to it.
                routeGeos = message.routeGeos;
                distance = message.distance;
                eta = message.eta;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder routeGeos(List<DiffGeoPoints> routeGeos) {
            this.routeGeos = routeGeos;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        @Override
        public DriverOrderRouteRes build() {
            return new DriverOrderRouteRes(this);
        }
    }
}
