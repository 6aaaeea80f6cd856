/*
 * Carries a driver's route request as an immutable Wire message: twenty optional fields, filled
 * through the fluent Builder and copied once into final fields by the private constructor.
 * Builder(message) copies a message's fields back for editing, so a request can be rebuilt with a
 * few values changed. equals compares every declared field with Message's null-safe helper.
 * hashCode folds all the fields, in the same order, with a factor of 37 and caches the result in
 * the base class.
 */
package com.didi.map.google.proto;

import com.didi.map.google.RouteRequest;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A driver's order-route request to the route server (Wire message): the order, its end points and the
 * driver's session.
 */
public final class DriverOrderRouteReq extends Message implements RouteRequest {
    /**
     * Set explicitly to 0, as in the other messages here, so Java serialization does not derive a
     * value from the class layout.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Both end points use the imported point library's DoublePoint, a different class from
     * com.didi.map.core.point.DoublePoint of the same simple name, so values of that type must be
     * converted first.
     */
    @ProtoField(tag = 1)
    public final DoublePoint startPoint;
    @ProtoField(tag = 2)
    public final DoublePoint endPoint;
    /**
     * Numeric fields are boxed so that null can mean unset; a null field is left out of the
     * encoded bytes and reads back as null.
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer bizType;
    /**
     * driverId and timestamp are INT64 and take a Long, and Java will not box an int straight to
     * Long, so int values need widening first.
     */
    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long driverId;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer eventType;
    /**
     * An empty orderId or ticket string is still sent, while null is left out.
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String orderId;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String ticket;
    /**
     * OrderInfo keeps its bizType as a String, while this message takes bizType as an Integer, so
     * that value needs converting when taken from there.
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer orderStage;
    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String phoneNum;
    /**
     * Speed, direction and accuracy of the start point are sent as whole numbers, and no range is
     * checked here, so any rounding must happen before they are set.
     */
    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer startPointSpeed;
    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer startPointDirection;
    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer startPointAccuracy;
    /**
     * A plain string with no format check; ScreenUtil.getImei, for one, returns the ANDROID_ID or
     * an empty string.
     */
    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String imei;
    /**
     * Opaque bytes carried as an immutable okio ByteString, so the built message cannot be changed
     * through them.
     */
    @ProtoField(tag = 15, type = Datatype.BYTES)
    public final ByteString routeEngineReqPack;
    /**
     * version, sdkmaptype, didiVersion and traverId are sent unchanged, with no check on their
     * content.
     */
    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String version;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String sdkmaptype;
    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String didiVersion;
    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String traverId;
    /**
     * A nested DriverConfig message, whose own equals and hashCode feed into this message's.
     */
    @ProtoField(tag = 20)
    public final DriverConfig config;

    /**
     * Each field is read from the builder once, so later assignments on the builder do not reach a
     * built message, and the builder can be reused.
     */
    private DriverOrderRouteReq(Builder builder) {
        startPoint = builder.startPoint;
        endPoint = builder.endPoint;
        bizType = builder.bizType;
        driverId = builder.driverId;
        eventType = builder.eventType;
        orderId = builder.orderId;
        ticket = builder.ticket;
        orderStage = builder.orderStage;
        timestamp = builder.timestamp;
        phoneNum = builder.phoneNum;
        startPointSpeed = builder.startPointSpeed;
        startPointDirection = builder.startPointDirection;
        startPointAccuracy = builder.startPointAccuracy;
        imei = builder.imei;
        routeEngineReqPack = builder.routeEngineReqPack;
        version = builder.version;
        sdkmaptype = builder.sdkmaptype;
        didiVersion = builder.didiVersion;
        traverId = builder.traverId;
        config = builder.config;
        // Runs after every declared field is set and passes the builder to the Message base, which
        // takes over the builder's unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderRouteReq)) {
            return false;
        }
        DriverOrderRouteReq o = (DriverOrderRouteReq) other;
        // Message's static equals helper treats two nulls as equal; only declared fields are
        // compared, so requests that differ only in unknown fields are equal.
        return equals(startPoint, o.startPoint)
                && equals(endPoint, o.endPoint)
                && equals(bizType, o.bizType)
                && equals(driverId, o.driverId)
                && equals(eventType, o.eventType)
                && equals(orderId, o.orderId)
                && equals(ticket, o.ticket)
                && equals(orderStage, o.orderStage)
                && equals(timestamp, o.timestamp)
                && equals(phoneNum, o.phoneNum)
                && equals(startPointSpeed, o.startPointSpeed)
                && equals(startPointDirection, o.startPointDirection)
                && equals(startPointAccuracy, o.startPointAccuracy)
                && equals(imei, o.imei)
                && equals(routeEngineReqPack, o.routeEngineReqPack)
                && equals(version, o.version)
                && equals(sdkmaptype, o.sdkmaptype)
                && equals(didiVersion, o.didiVersion)
                && equals(traverId, o.traverId)
                && equals(config, o.config);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a request whose hash works out to zero is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            // startPoint's hash is added to 0*37, so the factor 37 acts only from the second field
            // on; each later line multiplies the running total by 37 and adds the next hash, with
            // int overflow wrapping.
            result = result * 37 + (startPoint != null ? startPoint.hashCode() : 0);
            result = result * 37 + (endPoint != null ? endPoint.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            // Example: with only driverId set to 5, the earlier lines leave 0, this line gives 5,
            // and the sixteen later null fields each multiply it by 37, wrapping.
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (eventType != null ? eventType.hashCode() : 0);
            result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (ticket != null ? ticket.hashCode() : 0);
            result = result * 37 + (orderStage != null ? orderStage.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (startPointSpeed != null ? startPointSpeed.hashCode() : 0);
            result = result * 37 + (startPointDirection != null ? startPointDirection.hashCode() : 0);
            result = result * 37 + (startPointAccuracy != null ? startPointAccuracy.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (routeEngineReqPack != null ? routeEngineReqPack.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (sdkmaptype != null ? sdkmaptype.hashCode() : 0);
            result = result * 37 + (didiVersion != null ? didiVersion.hashCode() : 0);
            result = result * 37 + (traverId != null ? traverId.hashCode() : 0);
            result = result * 37 + (config != null ? config.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Fields are public and can be set directly or through the chained setters; build accepts any
     * field left null.
     */
    public static final class Builder extends Message.Builder<DriverOrderRouteReq> {
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public Integer bizType;
        public Long driverId;
        public Integer eventType;
        public String orderId;
        public String ticket;
        public Integer orderStage;
        public Long timestamp;
        public String phoneNum;
        public Integer startPointSpeed;
        public Integer startPointDirection;
        public Integer startPointAccuracy;
        public String imei;
        public ByteString routeEngineReqPack;
        public String version;
        public String sdkmaptype;
        public String didiVersion;
        public String traverId;
        public DriverConfig config;

        public Builder() {
        }

        /**
         * super(message) runs first, and a null message then leaves every field null, the same as
         * the no-argument constructor.
         */
        public Builder(DriverOrderRouteReq message) {
            super(message);
            if (message != null) {
                startPoint = message.startPoint;
                endPoint = message.endPoint;
                bizType = message.bizType;
                driverId = message.driverId;
                eventType = message.eventType;
                orderId = message.orderId;
                ticket = message.ticket;
                orderStage = message.orderStage;
                timestamp = message.timestamp;
                phoneNum = message.phoneNum;
                startPointSpeed = message.startPointSpeed;
                startPointDirection = message.startPointDirection;
                startPointAccuracy = message.startPointAccuracy;
                imei = message.imei;
                routeEngineReqPack = message.routeEngineReqPack;
                version = message.version;
                sdkmaptype = message.sdkmaptype;
                didiVersion = message.didiVersion;
                traverId = message.traverId;
                config = message.config;
            }
        }

        /**
         * Each setter stores the value, null included, and returns this builder so calls can be
         * chained.
         */
        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder eventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder startPointSpeed(Integer startPointSpeed) {
            this.startPointSpeed = startPointSpeed;
            return this;
        }

        public Builder startPointDirection(Integer startPointDirection) {
            this.startPointDirection = startPointDirection;
            return this;
        }

        public Builder startPointAccuracy(Integer startPointAccuracy) {
            this.startPointAccuracy = startPointAccuracy;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder routeEngineReqPack(ByteString routeEngineReqPack) {
            this.routeEngineReqPack = routeEngineReqPack;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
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

        public Builder traverId(String traverId) {
            this.traverId = traverId;
            return this;
        }

        public Builder config(DriverConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Each call makes a new message, so two builds from an unchanged builder are equal but not
         * the same object.
         */
        @Override
        public DriverOrderRouteReq build() {
            return new DriverOrderRouteReq(this);
        }
    }
}
