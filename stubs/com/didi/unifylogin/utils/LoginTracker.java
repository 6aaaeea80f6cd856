// Stand-in for the login SDK (com.didi.unifylogin): a tracked event with values.
package com.didi.unifylogin.utils;

public class LoginTracker extends EventTracker {

    public LoginTracker(String eventId) {
        super(eventId);
    }

    public LoginTracker add(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
