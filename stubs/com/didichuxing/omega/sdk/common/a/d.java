// Stand-in for the Omega analytics SDK's event record (not served by any registry): an event id
// with its attributes, as the app hands it to the SDK's tracker.
package com.didichuxing.omega.sdk.common.a;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public d(String eventId) {
        this.eventId = eventId;
    }

    /** Puts one attribute. */
    public void a(String key, Object value) {
        attrs.put(key, value);
    }

    /** Puts all the given attributes. */
    public void a(Map<String, Object> values) {
        attrs.putAll(values);
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getAllAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        return eventId + attrs;
    }
}
