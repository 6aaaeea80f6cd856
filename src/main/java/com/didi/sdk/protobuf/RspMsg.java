/*
 * Wire message holding one optional status code. The Builder copies the code from an existing
 * message, sets it and builds; equality and hashing both use that code alone.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A server's reply status; 0 means done.
 */
public final class RspMsg extends Message {

    /**
     * Neither the constructor nor the Builder applies this: an unset code stays null.
     */
    public static final Integer DEFAULT_RSP_CODE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer rsp_code;

    public RspMsg(Integer rsp_code) {
        this.rsp_code = rsp_code;
    }

    private RspMsg(Builder builder) {
        this(builder.rsp_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RspMsg)) return false;
        return equals(rsp_code, ((RspMsg) other).rsp_code);
    }

    @Override
    public int hashCode() {
        // The hash is not cached and is computed on each call; a null code hashes to 0, the same
        // as code 0.
        return rsp_code != null ? rsp_code.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<RspMsg> {

        public Integer rsp_code;

        public Builder() {
        }

        public Builder(RspMsg message) {
            super(message);
            if (message == null) return;
            this.rsp_code = message.rsp_code;
        }

        public Builder rsp_code(Integer rsp_code) {
            this.rsp_code = rsp_code;
            return this;
        }

        @Override
        public RspMsg build() {
            return new RspMsg(this);
        }
    }
}
