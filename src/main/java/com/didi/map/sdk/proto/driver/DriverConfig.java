package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A driver's navigation settings sent with route requests (Wire message). */
public final class DriverConfig extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean autoStartNavi;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String defaultNaviEngine;

    private DriverConfig(Builder builder) {
        autoStartNavi = builder.autoStartNavi;
        defaultNaviEngine = builder.defaultNaviEngine;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DriverConfig> {
        public Boolean autoStartNavi;
        public String defaultNaviEngine;

        public Builder() {
        }

        public Builder(DriverConfig message) {
            super(message);
            if (message != null) {
                autoStartNavi = message.autoStartNavi;
                defaultNaviEngine = message.defaultNaviEngine;
            }
        }

        public Builder autoStartNavi(Boolean autoStartNavi) {
            this.autoStartNavi = autoStartNavi;
            return this;
        }

        public Builder defaultNaviEngine(String defaultNaviEngine) {
            this.defaultNaviEngine = defaultNaviEngine;
            return this;
        }

        @Override
        public DriverConfig build() {
            return new DriverConfig(this);
        }
    }
}
