/*
 * Immutable Wire message of four optional fields, made either by the public constructor or by
 * Builder.build(), which also takes over the builder's unknown fields. Equality compares all four
 * fields, and the hash is computed once and then kept.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * An app push message: its kind (PushMessageType), the product and activity it belongs to, and
 * the payload that the kind's listener reads.
 */
public final class PushMsg extends Message {

    /**
     * Nothing in this class applies these defaults: a field never set on the Builder stays null in
     * the built message.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_PRODUCT = 0;
    public static final Long DEFAULT_ACTIVITY_ID = 0L;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer product;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long activity_id;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString payload;

    public PushMsg(Integer type, Integer product, Long activity_id, ByteString payload) {
        this.type = type;
        this.product = product;
        this.activity_id = activity_id;
        this.payload = payload;
    }

    private PushMsg(Builder builder) {
        // Sets the fields through the public constructor first, then setBuilder takes over the
        // builder's unknown fields.
        this(builder.type, builder.product, builder.activity_id, builder.payload);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance short-cuts; Message.equals treats two null fields as equal.
        if (other == this) return true;
        if (!(other instanceof PushMsg)) return false;
        PushMsg o = (PushMsg) other;
        return equals(type, o.type) && equals(product, o.product)
                && equals(activity_id, o.activity_id) && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // message whose hash really is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            // Example: type 256, product 2 and the rest null gives 256, then 256*37+2 = 9474, then
            // 9474*37 = 350538, then 350538*37 = 12969906.
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (product != null ? product.hashCode() : 0);
            result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {

        public Integer type;
        public Integer product;
        public Long activity_id;
        public ByteString payload;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            // A null message leaves every field null, as with the no-argument constructor.
            if (message == null) return;
            this.type = message.type;
            this.product = message.product;
            this.activity_id = message.activity_id;
            this.payload = message.payload;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder product(Integer product) {
            this.product = product;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
