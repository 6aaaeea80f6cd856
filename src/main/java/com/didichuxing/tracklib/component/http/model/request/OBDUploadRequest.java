/*
 * Upload request that carries serialized data in the obd and sensor strings, plus trigger type,
 * tree version and risk type codes, on top of the driver fields.
 */
package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;

@Keep
public class OBDUploadRequest extends DriverRequest {
    @Keep
    public String obd;
    @Keep
    public String sensor;
    @Keep
    public int triggerType;
    @Keep
    public int treeVersion;
    @Keep
    public int riskType;

    public OBDUploadRequest(DriverProfile profile) {
        super(profile);
    }
}
