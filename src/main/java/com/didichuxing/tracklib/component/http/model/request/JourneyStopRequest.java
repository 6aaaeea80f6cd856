package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** A journey ends: its id and end time (ms). */
@Keep
public class JourneyStopRequest extends DriverRequest {
    @Keep
    public String journeyId;
    /**
     * Stamped at construction, not at send time, so the request is built when the journey ends.
     */
    @Keep
    public long endTime = System.currentTimeMillis();

    public JourneyStopRequest(DriverProfile profile) {
        super(profile);
    }
}
