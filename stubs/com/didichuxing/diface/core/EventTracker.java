// Stand-in for the face SDK's core: the tracked events of the face pages, under the names that
// the pages call.
package com.didichuxing.diface.core;

import com.didichuxing.diface.track.TrackParams;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEventWithParams(String eventId, Map<String, Object> params, Map<String, Object> extra) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (extra != null) {
            all.putAll(extra);
        }
        DiFaceCore.getInstance().reportEvent(eventId, TrackParams.withCommonParams(all, true));
    }

    public void trackEvent(String eventId) {
        trackEventWithParams(eventId, null, null);
    }

    public void track(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId, Map<String, Object> params, Map<String, Object> extra) {
        trackEventWithParams(eventId, params, extra);
    }

    public void report(String eventId) {
        trackEvent(eventId);
    }

    public void report(String eventId, Map<String, Object> params, Map<String, Object> extra) {
        trackEventWithParams(eventId, params, extra);
    }

    /** The end of a check, with its code. */
    public void reportResult(DiFaceResult result) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", result.getCode());
        trackEventWithParams("result", params, null);
    }
}
