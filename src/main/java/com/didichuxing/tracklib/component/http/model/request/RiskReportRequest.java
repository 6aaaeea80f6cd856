package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** One risky behaviour at a place, with how sure the tracker is. */
@Keep
public class RiskReportRequest extends DriverRequest {
    @Keep
    public double lat;
    @Keep
    public double lng;
    /**
     * RiskBehavior.getCode() gives the values; SPEEDING is 5, where ordinal() would be off by one.
     */
    @Keep
    public int riskBehavior;
    @Keep
    public float riskConfidence;

    public RiskReportRequest(DriverProfile profile) {
        super(profile);
    }
}
