/*
 * An immutable Wire message for one location report. Values are gathered on the public Builder,
 * and build() passes the builder to the private constructor, which copies all fourteen fields. One
 * field nests a whole RlabTripData message, so a report can carry the rider's work state next to
 * the coordinates. Every field is boxed, and one that was never set stays null.
 */
package com.didi.rider.service.push.pb;

import com.didi.push.protobuffer.CoordinateType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One location of the rider for the collect service.
 */
public final class CollectSvrCoordinateReq extends Message {

    /**
     * The tags 1 to 14 are the wire field numbers, and the Datatype fixes each one's encoding.
     * Renumbering or retyping a field breaks decoding against the other side.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double speed;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer locate_time;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer gps_source;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer biztype;

    /**
     * Encoded as FLOAT, unlike the DOUBLE coordinates, so it has single precision only.
     */
    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final Float altitude;

    /**
     * Encoded as a protobuf enum by the value of CoordinateType.
     */
    @ProtoField(tag = 10, type = Message.Datatype.ENUM)
    public final CoordinateType type;

    @ProtoField(tag = 11, type = Message.Datatype.BOOL)
    public final Boolean pull_peer;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer role;

    /**
     * Has no Datatype because the field type is itself a Message, so Wire encodes it as an
     * embedded RlabTripData.
     */
    @ProtoField(tag = 13)
    public final RlabTripData rlab_trip_data;

    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long user_id;

    /**
     * Copies every builder field in declaration order. The message keeps the values the builder
     * held at build time, and later builder changes do not reach it.
     */
    private CollectSvrCoordinateReq(Builder builder) {
        this.phone = builder.phone;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.accuracy = builder.accuracy;
        this.speed = builder.speed;
        this.locate_time = builder.locate_time;
        this.gps_source = builder.gps_source;
        this.biztype = builder.biztype;
        this.altitude = builder.altitude;
        this.type = builder.type;
        this.pull_peer = builder.pull_peer;
        this.role = builder.role;
        this.rlab_trip_data = builder.rlab_trip_data;
        this.user_id = builder.user_id;
        setBuilder(builder);
    }

    /**
     * Compares all fourteen fields with the base class's null-safe helper. The nested trip data is
     * compared through RlabTripData.equals, so equal content counts even when the objects differ.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CollectSvrCoordinateReq)) return false;
        CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
        return equals(phone, o.phone)
                && equals(lat, o.lat)
                && equals(lng, o.lng)
                && equals(accuracy, o.accuracy)
                && equals(speed, o.speed)
                && equals(locate_time, o.locate_time)
                && equals(gps_source, o.gps_source)
                && equals(biztype, o.biztype)
                && equals(altitude, o.altitude)
                && equals(type, o.type)
                && equals(pull_peer, o.pull_peer)
                && equals(role, o.role)
                && equals(rlab_trip_data, o.rlab_trip_data)
                && equals(user_id, o.user_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not computed yet. Each
        // field in turn multiplies the running value by 37 and adds its own hash, with null
        // counting as 0. If only user_id is set, the result is just user_id.hashCode(), since all
        // earlier steps stay 0. A total of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (locate_time != null ? locate_time.hashCode() : 0);
            result = result * 37 + (gps_source != null ? gps_source.hashCode() : 0);
            result = result * 37 + (biztype != null ? biztype.hashCode() : 0);
            result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (pull_peer != null ? pull_peer.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (rlab_trip_data != null ? rlab_trip_data.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, with public fields that may be set directly or through the setters, each of which
     * returns this for chaining. Any field left untouched stays null in the built message.
     */
    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {

        public String phone;
        public Double lat;
        public Double lng;
        public Double accuracy;
        public Double speed;
        public Integer locate_time;
        public Integer gps_source;
        public Integer biztype;
        public Float altitude;
        public CoordinateType type;
        public Boolean pull_peer;
        public Integer role;
        public RlabTripData rlab_trip_data;
        public Long user_id;

        public Builder() {
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder locate_time(Integer locate_time) {
            this.locate_time = locate_time;
            return this;
        }

        public Builder gps_source(Integer gps_source) {
            this.gps_source = gps_source;
            return this;
        }

        public Builder biztype(Integer biztype) {
            this.biztype = biztype;
            return this;
        }

        public Builder altitude(Float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder type(CoordinateType type) {
            this.type = type;
            return this;
        }

        public Builder pull_peer(Boolean pull_peer) {
            this.pull_peer = pull_peer;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder rlab_trip_data(RlabTripData rlab_trip_data) {
            this.rlab_trip_data = rlab_trip_data;
            return this;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        /**
         * Performs no checks on which fields are set, so an empty builder gives a message with all
         * fields null.
         */
        @Override
        public CollectSvrCoordinateReq build() {
            return new CollectSvrCoordinateReq(this);
        }
    }
}
