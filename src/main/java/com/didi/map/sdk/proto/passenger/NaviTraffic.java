/*
 * Wire message for one traffic event on the route: an id plus integer codes for event, inform and
 * shape type, and a speed. The nested Builder gathers values through chained setters, and build()
 * copies them into final fields and passes the builder to setBuilder. A field that is never set
 * stays null.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A traffic event on a stretch of the route (Wire message). */
public final class NaviTraffic extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers 1 to 5 are what goes on the wire; renumbering one breaks the reading of data
     * encoded under the old number.
     */
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long event_id;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer event_type;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer inform_type;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer shape_type;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer speed;

    private NaviTraffic(Builder builder) {
        event_id = builder.event_id;
        event_type = builder.event_type;
        inform_type = builder.inform_type;
        shape_type = builder.shape_type;
        speed = builder.speed;
        // Runs after the fields are copied and hands the builder to the Message base.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NaviTraffic> {
        public Long event_id;
        public Integer event_type;
        public Integer inform_type;
        public Integer shape_type;
        public Integer speed;

        public Builder() {
        }

        /**
         * Starts from an existing event, for example to build one with the same id and a new
         * speed; a null event leaves all five fields null.
         */
        public Builder(NaviTraffic message) {
            super(message);
            if (message != null) {
                event_id = message.event_id;
                event_type = message.event_type;
                inform_type = message.inform_type;
                shape_type = message.shape_type;
                speed = message.speed;
            }
        }

        public Builder event_id(Long event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder event_type(Integer event_type) {
            this.event_type = event_type;
            return this;
        }

        public Builder inform_type(Integer inform_type) {
            this.inform_type = inform_type;
            return this;
        }

        public Builder shape_type(Integer shape_type) {
            this.shape_type = shape_type;
            return this;
        }

        public Builder speed(Integer speed) {
            this.speed = speed;
            return this;
        }

        @Override
        public NaviTraffic build() {
            return new NaviTraffic(this);
        }
    }
}
