// Stand-in for the login SDK (com.didi.unifylogin): a tracked event with values.
package com.didi.unifylogin.utils;

public class TrackEvent extends EventTracker {

    public TrackEvent(String eventId) {
        super(eventId);
    }

    public TrackEvent put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
