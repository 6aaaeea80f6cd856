/*
 * An immutable Wire message that is nested in each location report. Its six values are set on the
 * public Builder, and build() passes the builder to the private constructor, which copies them.
 * Every field is boxed, so one that was never set stays null.
 */
package com.didi.rider.service.push.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The rider's work state sent along with each location: rider, city, trip, area, how many
 * deliveries are on board, and a JSON of device and trip details.
 */
public final class RlabTripData extends Message {

    /**
     * The tags 1 to 6 are wire field numbers. The five id and status fields are INT64 and
     * therefore carried as Long.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long rider_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long city_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long trip_id;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long area_id;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long work_status;

    /**
     * The STRING wire type carries this text unparsed. Nothing here checks its format.
     */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String extra_data;

    /**
     * Copies each builder field. Later builder changes do not affect this message.
     */
    private RlabTripData(Builder builder) {
        this.rider_id = builder.rider_id;
        this.city_id = builder.city_id;
        this.trip_id = builder.trip_id;
        this.area_id = builder.area_id;
        this.work_status = builder.work_status;
        this.extra_data = builder.extra_data;
        setBuilder(builder);
    }

    /**
     * Compares all six fields with the base class's null-safe helper. Missing fields match only
     * other missing fields.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RlabTripData)) return false;
        RlabTripData o = (RlabTripData) other;
        return equals(rider_id, o.rider_id)
                && equals(city_id, o.city_id)
                && equals(trip_id, o.trip_id)
                && equals(area_id, o.area_id)
                && equals(work_status, o.work_status)
                && equals(extra_data, o.extra_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
        // field multiplies the running value by 37 and adds its hash, with null counting as 0. If
        // only rider_id = 1 is set, the steps give 1, 37, 1369, 50653, 1874161 and 69343957.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (rider_id != null ? rider_id.hashCode() : 0);
            result = result * 37 + (city_id != null ? city_id.hashCode() : 0);
            result = result * 37 + (trip_id != null ? trip_id.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (work_status != null ? work_status.hashCode() : 0);
            result = result * 37 + (extra_data != null ? extra_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Holds public, mutable fields that can be set directly or through the chaining setters.
     */
    public static final class Builder extends Message.Builder<RlabTripData> {

        public Long rider_id;
        public Long city_id;
        public Long trip_id;
        public Long area_id;
        public Long work_status;
        public String extra_data;

        public Builder() {
        }

        public Builder rider_id(Long rider_id) {
            this.rider_id = rider_id;
            return this;
        }

        public Builder city_id(Long city_id) {
            this.city_id = city_id;
            return this;
        }

        public Builder trip_id(Long trip_id) {
            this.trip_id = trip_id;
            return this;
        }

        public Builder area_id(Long area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder work_status(Long work_status) {
            this.work_status = work_status;
            return this;
        }

        public Builder extra_data(String extra_data) {
            this.extra_data = extra_data;
            return this;
        }

        /**
         * Checks nothing, so unset fields arrive as null in the message and in the equality and
         * hash above.
         */
        @Override
        public RlabTripData build() {
            return new RlabTripData(this);
        }
    }
}
