package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** A journey begins: its id and start time (ms). */
@Keep
public class JourneyStartRequest extends DriverRequest {
    @Keep
    public String journeyId;
    /**
     * Field initialisers run after super(), so startTime is taken just after timestamp, on the
     * local clock.
     */
    @Keep
    public long startTime = System.currentTimeMillis();

    public JourneyStartRequest(DriverProfile profile) {
        super(profile);
    }
}
