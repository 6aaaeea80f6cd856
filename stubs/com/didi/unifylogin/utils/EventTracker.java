// Stand-in for the login SDK (com.didi.unifylogin): a tracked event, written to the login log (no
// analytics service is here).
package com.didi.unifylogin.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventTracker {

    private final String eventId;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    public EventTracker(String eventId) {
        this.eventId = eventId;
    }

    public void send() {
        LogUtils.log("event " + eventId + (params.isEmpty() ? "" : " " + params));
    }
}
