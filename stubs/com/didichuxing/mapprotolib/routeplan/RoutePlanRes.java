package com.didichuxing.mapprotolib.routeplan;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.didichuxing.mapprotolib.routeplan.RoutePlanRes of the map protocol library,
 * which no registry serves: the Wire message a route search answers with, the route's shape (as
 * one or more point sets), its distance in metres and its eta in minutes.
 */
public final class RoutePlanRes extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_RET = 0;
    public static final List<DiffGeoPoints> DEFAULT_ROUTEGEOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = DiffGeoPoints.class)
    public final List<DiffGeoPoints> routeGeos;
    @ProtoField(tag = 3)
    public final DiffGeoPoints routePoints;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer distance;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer eta;

    public RoutePlanRes(Integer ret, List<DiffGeoPoints> routeGeos, DiffGeoPoints routePoints, Integer distance, Integer eta) {
        this.ret = ret;
        this.routeGeos = immutableCopyOf(routeGeos);
        this.routePoints = routePoints;
        this.distance = distance;
        this.eta = eta;
    }

    private RoutePlanRes(Builder builder) {
        this(builder.ret, builder.routeGeos, builder.routePoints, builder.distance, builder.eta);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoutePlanRes)) {
            return false;
        }
        RoutePlanRes o = (RoutePlanRes) other;
        return equals(ret, o.ret) && equals(routeGeos, o.routeGeos) && equals(routePoints, o.routePoints)
                && equals(distance, o.distance) && equals(eta, o.eta);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = ret != null ? ret.hashCode() : 0;
            result = result * 37 + (routeGeos != null ? routeGeos.hashCode() : 1);
            result = result * 37 + (routePoints != null ? routePoints.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (eta != null ? eta.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RoutePlanRes> {
        public Integer ret;
        public List<DiffGeoPoints> routeGeos;
        public DiffGeoPoints routePoints;
        public Integer distance;
        public Integer eta;

        public Builder() {
        }

        public Builder(RoutePlanRes message) {
            super(message);
            if (message != null) {
                ret = message.ret;
                routeGeos = copyOf(message.routeGeos);
                routePoints = message.routePoints;
                distance = message.distance;
                eta = message.eta;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder routeGeos(List<DiffGeoPoints> routeGeos) {
            this.routeGeos = checkForNulls(routeGeos);
            return this;
        }

        public Builder routePoints(DiffGeoPoints routePoints) {
            this.routePoints = routePoints;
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
        public RoutePlanRes build() {
            return new RoutePlanRes(this);
        }
    }
}
