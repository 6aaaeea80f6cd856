/*
 * Immutable Wire protobuf message pairing an integer type with a text. It is built through the
 * nested Builder in the same way as the other messages here, and either field may be null.
 */
package com.didi.map.google.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A message the route server attaches to a route for the passenger (Wire message).
 */
public final class RouteMsg extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msgStr;

    private RouteMsg(Builder builder) {
        type = builder.type;
        msgStr = builder.msgStr;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RouteMsg)) {
            return false;
        }
        RouteMsg o = (RouteMsg) other;
        // Both fields must match under the null-safe comparison, so two messages with a null type
        // and equal text are equal.
        return equals(type, o.type)
                && equals(msgStr, o.msgStr);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked value: type 1 and a null msgStr give 0*37+1 = 1, then 1*37+0 = 37, which is
            // cached; with both fields null the result is 0 and is recomputed on each call.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (msgStr != null ? msgStr.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RouteMsg> {
        public Integer type;
        public String msgStr;

        public Builder() {
        }

        public Builder(RouteMsg message) {
            super(message);
            if (message != null) {
                type = message.type;
                msgStr = message.msgStr;
            }
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msgStr(String msgStr) {
            this.msgStr = msgStr;
            return this;
        }

        @Override
        public RouteMsg build() {
            return new RouteMsg(this);
        }
    }
}
