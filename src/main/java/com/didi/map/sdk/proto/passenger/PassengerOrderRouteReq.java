package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A passenger's request for the driver's route of an order (Wire message). */
public final class PassengerOrderRouteReq extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String orderId;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String phoneNum;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long driverId;
    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long curRouteId;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer bizType;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer orderStage;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String imei;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String version;
    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean isNeedTraj;
    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean isCarpool;
    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long routeDbId;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String travelId;
    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String lastOrderId;
    @ProtoField(tag = 14, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 15)
    public final DoublePoint pickupEndPoint;
    @ProtoField(tag = 16)
    public final DoublePoint orderEndPoint;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String token;
    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer psgBizType;
    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String sdkmaptype;
    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String didiVersion;

    private PassengerOrderRouteReq(Builder builder) {
        orderId = builder.orderId;
        phoneNum = builder.phoneNum;
        driverId = builder.driverId;
        curRouteId = builder.curRouteId;
        bizType = builder.bizType;
        orderStage = builder.orderStage;
        imei = builder.imei;
        version = builder.version;
        isNeedTraj = builder.isNeedTraj;
        isCarpool = builder.isCarpool;
        routeDbId = builder.routeDbId;
        travelId = builder.travelId;
        lastOrderId = builder.lastOrderId;
        timestamp = builder.timestamp;
        pickupEndPoint = builder.pickupEndPoint;
        orderEndPoint = builder.orderEndPoint;
        token = builder.token;
        psgBizType = builder.psgBizType;
        sdkmaptype = builder.sdkmaptype;
        didiVersion = builder.didiVersion;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<PassengerOrderRouteReq> {
        public String orderId;
        public String phoneNum;
        public Long driverId;
        public Long curRouteId;
        public Integer bizType;
        public Integer orderStage;
        public String imei;
        public String version;
        public Boolean isNeedTraj;
        public Boolean isCarpool;
        public Long routeDbId;
        public String travelId;
        public String lastOrderId;
        public Long timestamp;
        public DoublePoint pickupEndPoint;
        public DoublePoint orderEndPoint;
        public String token;
        public Integer psgBizType;
        public String sdkmaptype;
        public String didiVersion;

        public Builder() {
        }

        public Builder(PassengerOrderRouteReq message) {
            super(message);
            if (message != null) {
                orderId = message.orderId;
                phoneNum = message.phoneNum;
                driverId = message.driverId;
                curRouteId = message.curRouteId;
                bizType = message.bizType;
                orderStage = message.orderStage;
                imei = message.imei;
                version = message.version;
                isNeedTraj = message.isNeedTraj;
                isCarpool = message.isCarpool;
                routeDbId = message.routeDbId;
                travelId = message.travelId;
                lastOrderId = message.lastOrderId;
                timestamp = message.timestamp;
                pickupEndPoint = message.pickupEndPoint;
                orderEndPoint = message.orderEndPoint;
                token = message.token;
                psgBizType = message.psgBizType;
                sdkmaptype = message.sdkmaptype;
                didiVersion = message.didiVersion;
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

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder curRouteId(Long curRouteId) {
            this.curRouteId = curRouteId;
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

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder isNeedTraj(Boolean isNeedTraj) {
            this.isNeedTraj = isNeedTraj;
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

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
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

        public Builder token(String token) {
            this.token = token;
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

        @Override
        public PassengerOrderRouteReq build() {
            return new PassengerOrderRouteReq(this);
        }
    }
}
