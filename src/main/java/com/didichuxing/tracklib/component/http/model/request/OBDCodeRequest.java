/*
 * Request type that adds no fields of its own and carries only the driver data taken from the
 * profile.
 */
package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

@Keep
public class OBDCodeRequest extends DriverRequest {

    public OBDCodeRequest(DriverProfile profile) {
        super(profile);
    }
}
