package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** The driver's country and coordinate system, sent when they change. */
@Keep
public class DriverInfoReportRequest extends DriverRequest {
    /**
     * These stay null until the caller sets them, and the default Gson then leaves them out of the
     * JSON.
     */
    @Keep
    public String country;
    @Keep
    public String coordinate;

    public DriverInfoReportRequest(DriverProfile profile) {
        super(profile);
    }
}
