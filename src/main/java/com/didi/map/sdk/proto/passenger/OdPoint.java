/*
 * Wire message for one order point on a shared trip: a DoublePoint location, the order id and two
 * integer type codes. Values go into the nested Builder through chained setters, and build()
 * copies them into final fields. Any field never set stays null.
 */
package com.didi.map.sdk.proto.passenger;

import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A pick-up or drop-off point of an order on a shared trip (Wire message). */
public final class OdPoint extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * The annotation gives no type, so the point is encoded as an embedded DoublePoint message.
     */
    @ProtoField(tag = 1)
    public final DoublePoint point;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderId;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer odType;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer pointType;

    private OdPoint(Builder builder) {
        point = builder.point;
        orderId = builder.orderId;
        odType = builder.odType;
        pointType = builder.pointType;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<OdPoint> {
        public DoublePoint point;
        public Long orderId;
        public Integer odType;
        public Integer pointType;

        public Builder() {
        }

        /**
         * Copies a message's fields into a new builder so that one of them, such as orderId, can
         * be replaced before building again; a null message leaves every field null.
         */
        public Builder(OdPoint message) {
            super(message);
            if (message != null) {
                point = message.point;
                orderId = message.orderId;
                odType = message.odType;
                pointType = message.pointType;
            }
        }

        public Builder point(DoublePoint point) {
            this.point = point;
            return this;
        }

        public Builder orderId(Long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder odType(Integer odType) {
            this.odType = odType;
            return this;
        }

        public Builder pointType(Integer pointType) {
            this.pointType = pointType;
            return this;
        }

        @Override
        public OdPoint build() {
            return new OdPoint(this);
        }
    }
}
