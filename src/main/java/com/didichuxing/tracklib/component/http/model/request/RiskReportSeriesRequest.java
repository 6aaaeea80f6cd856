package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** A series of risky driving (such as a speeding stretch), as JSON. */
@Keep
public class RiskReportSeriesRequest extends DriverRequest {
    /**
     * JSON that is already serialised, so it arrives as a string inside the outer body.
     */
    @Keep
    public String reportJson;

    public RiskReportSeriesRequest(DriverProfile profile) {
        super(profile);
    }
}
