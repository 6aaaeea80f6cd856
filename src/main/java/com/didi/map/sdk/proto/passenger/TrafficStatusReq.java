/*
 * Wire message asking for a route's traffic. It carries the route id, caller identity strings
 * (ticket, phone number, imei, travel id), strings describing the client, a role and the
 * passenger's end point. It is filled only through the nested Builder: chained setters store each
 * value, then build() copies every builder field into the message's final fields and hands the
 * builder to setBuilder. Every field is a boxed or reference type, so any field left unset stays
 * null.
 */
package com.didi.map.sdk.proto.passenger;

import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A request for the current traffic on a route (Wire message). */
public final class TrafficStatusReq extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String ticket;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long routeId;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String sdkmaptype;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String version;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String routeEngineType;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer role;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String phoneNum;
    /**
     * The tags are not consecutive: 8, 10 and 11 are unused here. A new field given one of those
     * numbers would share it with any field the other side encodes under that number.
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String imei;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String travelId;
    /**
     * The annotation gives no type, so the field is encoded as an embedded message of its declared
     * class, DoublePoint.
     */
    @ProtoField(tag = 13)
    public final DoublePoint passengerEndPoint;

    private TrafficStatusReq(Builder builder) {
        ticket = builder.ticket;
        routeId = builder.routeId;
        sdkmaptype = builder.sdkmaptype;
        version = builder.version;
        routeEngineType = builder.routeEngineType;
        role = builder.role;
        phoneNum = builder.phoneNum;
        imei = builder.imei;
        travelId = builder.travelId;
        // Each field takes the builder's reference as it is, so passengerEndPoint is the same
        // DoublePoint object the builder held.
        passengerEndPoint = builder.passengerEndPoint;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TrafficStatusReq> {
        public String ticket;
        public Long routeId;
        public String sdkmaptype;
        public String version;
        public String routeEngineType;
        public Integer role;
        public String phoneNum;
        public String imei;
        public String travelId;
        public DoublePoint passengerEndPoint;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing request so that one field, for example routeId, can be
         * changed and a fresh request built; a null message leaves all fields null.
         */
        public Builder(TrafficStatusReq message) {
            super(message);
            if (message != null) {
                ticket = message.ticket;
                routeId = message.routeId;
                sdkmaptype = message.sdkmaptype;
                version = message.version;
                routeEngineType = message.routeEngineType;
                role = message.role;
                phoneNum = message.phoneNum;
                imei = message.imei;
                travelId = message.travelId;
                passengerEndPoint = message.passengerEndPoint;
            }
        }

        /**
         * Each setter returns this, so the calls chain into build().
         */
        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder routeEngineType(String routeEngineType) {
            this.routeEngineType = routeEngineType;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder passengerEndPoint(DoublePoint passengerEndPoint) {
            this.passengerEndPoint = passengerEndPoint;
            return this;
        }

        @Override
        public TrafficStatusReq build() {
            return new TrafficStatusReq(this);
        }
    }
}
