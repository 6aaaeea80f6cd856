package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

/** What every call to the tracking server carries: the trip's key, its service type and the time sent. */
@Keep
public class DriverRequest {
    @Keep
    public String key;
    @Keep
    public int serviceType;
    @Keep
    public long timestamp;

    public DriverRequest(DriverProfile profile) {
        // A null profile leaves key null and serviceType 0, but the request is still built and
        // timestamped.
        if (profile != null) {
            key = profile.getKey();
            serviceType = profile.getServiceType();
        }
        // Uses the local clock at construction, not at send time and not
        // HttpClient.getCurrentTime().
        timestamp = System.currentTimeMillis();
    }
}
