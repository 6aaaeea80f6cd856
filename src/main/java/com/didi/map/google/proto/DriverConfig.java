/*
 * Holds two optional driver navigation settings as an immutable Wire message built through its
 * Builder. The private constructor copies the fields from the builder once. equals compares both
 * fields null-safely, and hashCode is worked out on first use and cached in the Message base's
 * hashCode field.
 */
package com.didi.map.google.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The driver's navigation settings sent with an order-route request (Wire message).
 */
public final class DriverConfig extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers are each field's identity on the wire and must match the server's schema; a null
     * field is left out when encoding.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean autoStartNavi;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String defaultNaviEngine;

    private DriverConfig(Builder builder) {
        autoStartNavi = builder.autoStartNavi;
        defaultNaviEngine = builder.defaultNaviEngine;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverConfig)) {
            return false;
        }
        DriverConfig o = (DriverConfig) other;
        return equals(autoStartNavi, o.autoStartNavi)
                && equals(defaultNaviEngine, o.defaultNaviEngine);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a message whose hash works out to zero is recomputed on
        // each call. Example: autoStartNavi true (hash 1231) and no engine give 0*37+1231 = 1231,
        // then 1231*37+0 = 45547.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (autoStartNavi != null ? autoStartNavi.hashCode() : 0);
            result = result * 37 + (defaultNaviEngine != null ? defaultNaviEngine.hashCode() : 0);
            hashCode = result;
        }
        return result;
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
