/*
 * An immutable Wire message that is made only through its nested Builder. Callers set the four
 * fields on the builder, and build() hands the builder to the private constructor, which copies
 * each field. Every field is boxed, so one that was never set stays null rather than taking a
 * default.
 */
package com.didi.rider.service.push.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A frame for a back-end service sent over the push connection: the service's message type, the
 * product and city it belongs to, and the service's own message as payload.
 */
public final class BinaryMsg extends Message {

    /**
     * The tag numbers are the wire field numbers. Changing one breaks decoding against the other
     * side.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long product_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long city_id;

    /**
     * Kept as an okio ByteString and not decoded here.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString payload;

    private BinaryMsg(Builder builder) {
        this.type = builder.type;
        this.product_id = builder.product_id;
        this.city_id = builder.city_id;
        this.payload = builder.payload;
        setBuilder(builder);
    }

    /**
     * Compares all four fields with the base class's null-safe helper. Two messages with the same
     * fields unset are therefore equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BinaryMsg)) return false;
        BinaryMsg o = (BinaryMsg) other;
        return equals(type, o.type)
                && equals(product_id, o.product_id)
                && equals(city_id, o.city_id)
                && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash works out to 0, such as one with all fields null, is recomputed on
        // every call. With only type = 1 set, the steps give 1, 37, 1369 and 50653.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (product_id != null ? product_id.hashCode() : 0);
            result = result * 37 + (city_id != null ? city_id.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable holder whose public fields can be set directly or through the chaining setters.
     * build() checks nothing, so any field may be left null.
     */
    public static final class Builder extends Message.Builder<BinaryMsg> {

        public Integer type;
        public Long product_id;
        public Long city_id;
        public ByteString payload;

        public Builder() {
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder product_id(Long product_id) {
            this.product_id = product_id;
            return this;
        }

        public Builder city_id(Long city_id) {
            this.city_id = city_id;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public BinaryMsg build() {
            return new BinaryMsg(this);
        }
    }
}
