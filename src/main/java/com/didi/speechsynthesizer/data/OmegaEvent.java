/*
 * Holds one tracking event: an id, a label, an attribute map and a raw event object. Builder
 * collects the values, and build() passes the builder to the constructor, which copies each
 * reference. Builder has no setter for the label or the raw event, so events it builds keep the
 * label "" and a null event.
 */
package com.didi.speechsynthesizer.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega Data format
 */
public class OmegaEvent {
    /**
     * 事件id
     */
    private String eventId;
    /**
     * 事件label
     */
    private String eventLabel;
    /**
     * 事件属性
     */
    private Map<String, Object> attrs;
    /**
     * omega原生事件
     */
    private com.didichuxing.omega.sdk.common.a.d event;

    public OmegaEvent(Builder builder) {
        eventId = builder.eventId;
        eventLabel = builder.eventLabel;
        // The map is shared with the builder, not copied, so calling addAttr on the same builder
        // after build() also changes the built event.
        attrs = builder.attrs;
        event = builder.event;
    }

    public String getEventId() {
        return eventId;
    }


    public String getEventLabel() {
        return eventLabel;
    }


    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public com.didichuxing.omega.sdk.common.a.d getEvent() {
        return event;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OmegaEvent{");
        sb.append("eventId='").append(eventId).append('\'');
        sb.append(", eventLabel='").append(eventLabel).append('\'');
        sb.append(", attrs=").append(attrs);
        sb.append(", event=").append(event);
        sb.append('}');
        return sb.toString();
    }

    public static class Builder {

        /**
         * 事件id
         */
        private String eventId;
        /**
         * 事件label
         */
        private String eventLabel = "";
        /**
         * 事件属性
         */
        private Map<String, Object> attrs = new HashMap<String, Object>();
        /**
         * omega原生事件
         */
        private com.didichuxing.omega.sdk.common.a.d event;

        public Builder(){

        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder addAttr(String key, Object value) {
            // The attributes are a HashMap, so adding the same key again keeps only the last
            // value.
            this.attrs.put(key, value);
            return this;
        }

        public OmegaEvent build() {
            return new OmegaEvent(this);
        }
    }
}
