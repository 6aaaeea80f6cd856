package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A message about the route for the passenger (Wire message). */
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
