/*
 * Holds one passenger route request as an immutable Wire protobuf message with twenty nullable
 * fields, each bound to a fixed tag. Callers fill the nested Builder through its public fields or
 * chained setters. build() then passes the builder to the private constructor, which copies each
 * value into a final field. A Builder can also start from an existing message, so a few fields can
 * be changed and a new message built. equals compares all twenty fields, and hashCode computes a
 * combined hash once and caches it in the Message base.
 */
package com.didi.map.google.proto;

import com.didi.map.google.RouteRequest;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A passenger's order-route request to the route server (Wire message): the order, its pick-up and end
 * points and the passenger's session.
 */
public final class PassengerOrderRouteReq extends Message implements RouteRequest {
    /**
     * Fixed serial version for the Java serialization of the message; keeping it unchanged keeps
     * serialized forms readable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag and wire type, not the Java name, identify each field on the wire, so renaming a
     * field is harmless while changing a tag or type breaks exchange with the other side; every
     * field is a boxed type, so null means the field was not set.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String orderId;
    /**
     * No type is given, so the annotation's default of a nested message applies and the
     * DoublePoint is encoded as an embedded message.
     */
    @ProtoField(tag = 2)
    public final DoublePoint pickupEndPoint;
    @ProtoField(tag = 3)
    public final DoublePoint orderEndPoint;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer bizType;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer orderStage;
    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean isNeedTraj;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String version;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String token;
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String phoneNum;
    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long driverId;
    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long curRouteId;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String imei;
    @ProtoField(tag = 13, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer psgBizType;
    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String sdkmaptype;
    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String didiVersion;
    @ProtoField(tag = 17, type = Datatype.BOOL)
    public final Boolean isCarpool;
    @ProtoField(tag = 18, type = Datatype.INT64)
    public final Long routeDbId;
    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String travelId;
    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String lastOrderId;

    /**
     * Reached only through Builder.build(); it takes the builder's references, so later
     * reassignments of the builder's fields do not reach this message.
     */
    private PassengerOrderRouteReq(Builder builder) {
        orderId = builder.orderId;
        pickupEndPoint = builder.pickupEndPoint;
        orderEndPoint = builder.orderEndPoint;
        bizType = builder.bizType;
        orderStage = builder.orderStage;
        isNeedTraj = builder.isNeedTraj;
        version = builder.version;
        token = builder.token;
        phoneNum = builder.phoneNum;
        driverId = builder.driverId;
        curRouteId = builder.curRouteId;
        imei = builder.imei;
        timestamp = builder.timestamp;
        psgBizType = builder.psgBizType;
        sdkmaptype = builder.sdkmaptype;
        didiVersion = builder.didiVersion;
        isCarpool = builder.isCarpool;
        routeDbId = builder.routeDbId;
        travelId = builder.travelId;
        lastOrderId = builder.lastOrderId;
        // Hands the builder to the Message base, which carries over any unknown fields the builder
        // collected while decoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Because the class is final, instanceof admits only another PassengerOrderRouteReq; a
        // null argument also fails this test and returns false.
        if (!(other instanceof PassengerOrderRouteReq)) {
            return false;
        }
        PassengerOrderRouteReq o = (PassengerOrderRouteReq) other;
        // Each pair goes through the base class's null-safe equals, so two nulls match and null
        // never equals a set value; the chain stops at the first differing field, and unknown
        // fields take no part.
        return equals(orderId, o.orderId)
                && equals(pickupEndPoint, o.pickupEndPoint)
                && equals(orderEndPoint, o.orderEndPoint)
                && equals(bizType, o.bizType)
                && equals(orderStage, o.orderStage)
                && equals(isNeedTraj, o.isNeedTraj)
                && equals(version, o.version)
                && equals(token, o.token)
                && equals(phoneNum, o.phoneNum)
                && equals(driverId, o.driverId)
                && equals(curRouteId, o.curRouteId)
                && equals(imei, o.imei)
                && equals(timestamp, o.timestamp)
                && equals(psgBizType, o.psgBizType)
                && equals(sdkmaptype, o.sdkmaptype)
                && equals(didiVersion, o.didiVersion)
                && equals(isCarpool, o.isCarpool)
                && equals(routeDbId, o.routeDbId)
                && equals(travelId, o.travelId)
                && equals(lastOrderId, o.lastOrderId);
    }

    @Override
    public int hashCode() {
        // hashCode here is the Message base's cache field, where zero stands for not yet computed;
        // if every field is null the sum stays 0, so the computation repeats on each call and
        // returns the same 0.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0 and int overflow wrapping silently; with only lastOrderId set,
            // every earlier step keeps 0, so the result is just lastOrderId.hashCode().
            result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (pickupEndPoint != null ? pickupEndPoint.hashCode() : 0);
            result = result * 37 + (orderEndPoint != null ? orderEndPoint.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (orderStage != null ? orderStage.hashCode() : 0);
            result = result * 37 + (isNeedTraj != null ? isNeedTraj.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (curRouteId != null ? curRouteId.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (psgBizType != null ? psgBizType.hashCode() : 0);
            result = result * 37 + (sdkmaptype != null ? sdkmaptype.hashCode() : 0);
            result = result * 37 + (didiVersion != null ? didiVersion.hashCode() : 0);
            result = result * 37 + (isCarpool != null ? isCarpool.hashCode() : 0);
            result = result * 37 + (routeDbId != null ? routeDbId.hashCode() : 0);
            result = result * 37 + (travelId != null ? travelId.hashCode() : 0);
            result = result * 37 + (lastOrderId != null ? lastOrderId.hashCode() : 0);
            // Later calls reuse the stored value; the fields are final, so it cannot go stale.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector for the message's fields; it validates nothing, so build() succeeds with
     * any subset of fields left null.
     */
    public static final class Builder extends Message.Builder<PassengerOrderRouteReq> {
        public String orderId;
        public DoublePoint pickupEndPoint;
        public DoublePoint orderEndPoint;
        public Integer bizType;
        public Integer orderStage;
        public Boolean isNeedTraj;
        public String version;
        public String token;
        public String phoneNum;
        public Long driverId;
        public Long curRouteId;
        public String imei;
        public Long timestamp;
        public Integer psgBizType;
        public String sdkmaptype;
        public String didiVersion;
        public Boolean isCarpool;
        public Long routeDbId;
        public String travelId;
        public String lastOrderId;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Copies a message's fields, and through the base constructor its unknown fields, so the
         * copy can be edited and rebuilt; with a null message these fields stay null.
         */
        public Builder(PassengerOrderRouteReq message) {
            super(message);
            if (message != null) {
                orderId = message.orderId;
                pickupEndPoint = message.pickupEndPoint;
                orderEndPoint = message.orderEndPoint;
                bizType = message.bizType;
                orderStage = message.orderStage;
                isNeedTraj = message.isNeedTraj;
                version = message.version;
                token = message.token;
                phoneNum = message.phoneNum;
                driverId = message.driverId;
                curRouteId = message.curRouteId;
                imei = message.imei;
                timestamp = message.timestamp;
                psgBizType = message.psgBizType;
                sdkmaptype = message.sdkmaptype;
                didiVersion = message.didiVersion;
                isCarpool = message.isCarpool;
                routeDbId = message.routeDbId;
                travelId = message.travelId;
                lastOrderId = message.lastOrderId;
            }
        }

        /**
         * Each setter stores its argument, with null clearing the field, and returns this builder
         * so that calls can be chained.
         */
        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder pickupEndPoint(DoublePoint pickupEndPoint) {
            this.pickupEndPoint = pickupEndPoint;
            return this;
        }

        public Builder orderEndPoint(DoublePoint orderEndPoint) {
            this.orderEndPoint = orderEndPoint;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder isNeedTraj(Boolean isNeedTraj) {
            this.isNeedTraj = isNeedTraj;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder curRouteId(Long curRouteId) {
            this.curRouteId = curRouteId;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder psgBizType(Integer psgBizType) {
            this.psgBizType = psgBizType;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder isCarpool(Boolean isCarpool) {
            this.isCarpool = isCarpool;
            return this;
        }

        public Builder routeDbId(Long routeDbId) {
            this.routeDbId = routeDbId;
            return this;
        }

        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder lastOrderId(String lastOrderId) {
            this.lastOrderId = lastOrderId;
            return this;
        }

        /**
         * Makes a new message from the current fields; the builder stays usable, and later changes
         * to it leave messages already built untouched.
         */
        @Override
        public PassengerOrderRouteReq build() {
            return new PassengerOrderRouteReq(this);
        }
    }
}
