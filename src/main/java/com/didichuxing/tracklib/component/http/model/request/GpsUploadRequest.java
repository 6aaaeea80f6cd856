package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** The latest GPS fixes (JSON), the coordinate system and the OBD box's code. */
@Keep
public class GpsUploadRequest extends DriverRequest {
    @Keep
    public String coordinate;
    @Keep
    public int obdCode;
    /**
     * The fixes travel as one JSON string escaped inside the body.
     */
    @Keep
    public String gps;

    public GpsUploadRequest(DriverProfile profile) {
        super(profile);
    }
}
