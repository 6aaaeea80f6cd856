/*
 * Forwards the speech synthesizer's analytics events to OmegaTracker.trackEventWithParams, logging
 * each first. All overloads end in send: a bare id is wrapped in a new d, and an OmegaEvent passes
 * through trackOmegaEvent, which copies its attrs across before sending.
 */
package com.didi.speechsynthesizer.tracker;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.omega.sdk.common.a.d;
import com.didichuxing.omega.sdk.init.OmegaTracker;

import java.util.Map;

/**
 * Hands the speech synthesizer's events to the Omega analytics SDK.
 */
public class EventTracker {

    public static void trackEvent(String eventId) {
        send(new d(eventId));
    }

    public static void trackEvent(OmegaEvent event) {
        trackOmegaEvent(event);
    }

    public static void trackOmegaEvent(OmegaEvent event) {
        // An OmegaEvent that already holds a d is reused, so its attrs are added to that object;
        // otherwise a new d is made from its id.
        d omegaEvent = event.getEvent() != null ? event.getEvent() : new d(event.getEventId());
        if (event.getAttrs() != null) {
            for (Map.Entry<String, Object> attr : event.getAttrs().entrySet()) {
                omegaEvent.a(attr.getKey(), attr.getValue());
            }
        }
        send(omegaEvent);
    }

    public static void track(String eventId) {
        trackEvent(eventId);
    }

    public static void track(OmegaEvent event) {
        trackOmegaEvent(event);
    }

    private static void send(d event) {
        SpeechLogger.logD("omega", "track " + event);
        OmegaTracker.trackEventWithParams(event.getEventId(), event.getAllAttrs());
    }
}
