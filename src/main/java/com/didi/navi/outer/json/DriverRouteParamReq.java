/*
 * Carries the parameters of one driver route request: order, caller, dispatch and engine strings,
 * start and end GpsPoints, order waypoints and an auto-navigation flag. Instances come either from
 * the public constructor or from Builder. The private constructor copies Builder's mutable public
 * fields, one by one, into the final fields. toString gives a one-line summary.
 */
package com.didi.navi.outer.json;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.GpsPoint;

import java.util.List;

public class DriverRouteParamReq {
    public final String orderId;
    public final String phoneNum;
    public final String traverId;
    public final int orderStage;
    public final int bizType;
    public final int source;
    public final String ticket;
    public final String driverId;
    public final String clientVersion;
    public final String naviEngine;
    public final String dispatchid;
    public final String dispatchtype;
    public final GpsPoint from;
    public final GpsPoint to;
    /**
     * Stored by reference, so whoever built the request can still change the list's contents
     * afterwards.
     */
    public final List<OrderPoint> wayPoints;
    public final boolean autoNav;
    
    /**
     * One stop of an order along the route. The three numeric fields start at -1 and point starts
     * null, so an unset value stays distinguishable from a real id or type.
     */
    public static final class OrderPoint
    {
        public long orderId = -1;
        public int orderType = -1;
        public int pointType = -1;
        public LatLng point;

        public OrderPoint()
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
    
    /**
     * Forwards every Builder field by position. The public constructor's argument order differs
     * from the field declaration order, so any new field must be added at the same position in
     * both argument lists.
     */
    private DriverRouteParamReq(Builder builder) {
        this(builder.from, builder.to, builder.wayPoints, builder.orderId, builder.phoneNum, builder.orderStage, builder.bizType,
                builder.source, builder.ticket, builder.driverId, builder.clientVersion, builder.autoNav, builder.traverId, builder.naviEngine,
                builder.dispatchid, builder.dispatchtype);
    }
    
    /**
     * Plain assignment with no checks, so null points, strings and list are all accepted. The
     * argument clientid lands in clientVersion and autonav lands in autoNav.
     */
    public DriverRouteParamReq(GpsPoint from, GpsPoint to, List<OrderPoint> points, String orderId, String phoneNum, int orderStage, int bizType,
            int source, String ticket, String driverId, String clientid, boolean autonav, String traverId, String naviEngine,
            String dispatchid, String dispatchtype)
    {
        this.orderId = orderId;
        this.phoneNum = phoneNum;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.from = from;
        this.to = to;
        this.source = source;
        this.ticket = ticket;
        this.driverId = driverId;
        this.clientVersion = clientid;
        this.wayPoints = points;
        this.autoNav = autonav;
        this.traverId = traverId;
        this.naviEngine = naviEngine;
        this.dispatchid = dispatchid;
        this.dispatchtype = dispatchtype;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
    
    /**
     * Fluent builder: each setter assigns one field and returns this, so calls chain. Unset fields
     * keep Java defaults (null, 0, false). build reads the fields without clearing them, so the
     * same builder can produce several requests.
     */
    public static final class Builder {
        public String orderId;
        public String phoneNum;
        public String traverId;
        public int orderStage;
        public int bizType;
        public int source;
        public String ticket;
        public String driverId;
        public String clientVersion;
        public String naviEngine;
        public String dispatchid;
        public String dispatchtype;
        public GpsPoint from;
        public GpsPoint to;
        public List<OrderPoint> wayPoints;
        public boolean autoNav;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder traverId(String traverId) {
            this.traverId = traverId;
            return this;
        }

        /**
         * Takes a boxed Integer that is unboxed on assignment, so passing null throws
         * NullPointerException; bizType behaves the same way.
         */
        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder driverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public Builder autoNav(boolean autoNav) {
            this.autoNav = autoNav;
            return this;
        }
        
        public Builder naviEngine(String engine)
        {
            this.naviEngine = engine;
            return this;
        }

        public Builder dispatchid(String dispatchid)
        {
            this.dispatchid = dispatchid;
            return this;
        }
        
        public Builder dispatchtype(String dispatch)
        {
            this.dispatchtype = dispatch;
            return this;
        }
        
        public Builder from(GpsPoint g) {
            from = g;
            return this;
        }

        public Builder to(GpsPoint g) {
            to = g;
            return this;
        }

        public Builder wayPoints(List<OrderPoint> points) {
            this.wayPoints = points;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values. Later setter calls do
         * not affect requests already built, except through the shared wayPoints list.
         */
        public DriverRouteParamReq build() {
            return new DriverRouteParamReq(this);
        }
    }
    
    
    /**
     * Prints fields as "name = value;" pairs. from and to appear as latitude;longitude, or
     * "null;null" when absent, and wayPoints appears only as a size, which is 0 when the list is
     * null. dispatchid and dispatchtype are not printed. Example: a null from with three waypoints
     * gives "...from = null;null;to = ...;waypoints size = 3".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("orderId = ").append(orderId).append(";")
                .append("phoneNum = ").append(phoneNum).append(";")
                .append("orderStage = ").append(orderStage).append(";")
                .append("bizType = ").append(bizType).append(";")
                .append("source = ").append(source).append(";")
                .append("ticket = ").append(ticket).append(";")
                .append("driverId = ").append(driverId).append(";")
                .append("clientVersion = ").append(clientVersion).append(";")
                .append("autoNav = ").append(autoNav).append(";")
                .append("naviEngine = ").append(naviEngine).append(";")
                .append("traverId = ").append(traverId).append(";")
                .append("from = ").append(from == null ? "null" : from.latitude).append(";").append(from == null ? "null" : from.longitude)
                .append(";to = ").append(to == null ? "null" : to.latitude).append(";").append(to == null ? "null" : to.longitude)
                .append(";waypoints size = ").append(wayPoints == null ? 0 : wayPoints.size());

        return builder.toString();
    }
    
}
