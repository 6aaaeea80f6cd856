/*
 * Request body for a distraction event, holding a token, maximum speed, start and end times, a
 * location, and event and sub-event codes on top of the driver fields.
 */
package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

@Keep
public class DistractionRequest extends DriverRequest {
    @Keep
    public String token;
    @Keep
    public float maxSpeed;
    @Keep
    public long st;
    @Keep
    public long et;
    @Keep
    public double lat;
    @Keep
    public double lng;
    @Keep
    public int event;
    @Keep
    public int subEvent;

    public DistractionRequest(DriverProfile profile) {
        super(profile);
    }
}
