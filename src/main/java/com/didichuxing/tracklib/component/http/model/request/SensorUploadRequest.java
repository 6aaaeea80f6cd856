/*
 * Upload request that carries a token, a test flag, a prior version and sensor data packed into
 * one string, on top of the driver fields.
 */
package com.didichuxing.tracklib.component.http.model.request;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.cache.DriverProfile;
import com.didichuxing.tracklib.model.SensorData;

@Keep
public class SensorUploadRequest extends DriverRequest {
    @Keep
    public String token;
    @Keep
    public int isTest;
    @Keep
    public int priorVersion;
    @Keep
    public String sensors;

    public SensorUploadRequest(DriverProfile profile) {
        super(profile);
    }

    /**
     * Pairs a millisecond timestamp with a SensorData value; the shown code never writes instances
     * into the sensors string.
     */
    @Keep
    public static class Sensor {
        @Keep
        public long t;
        @Keep
        public SensorData absAcc;
    }
}
