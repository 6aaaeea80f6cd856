/*
 * Adapts an SDK experiment object to the SWIG ApolloExperiment type. Both getParam overloads go
 * through one generic helper, which falls back to the caller's default.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.ApolloExperiment;

public class ExperimentWrapper extends ApolloExperiment {
    private com.didichuxing.apollo.sdk.i experimentSource = null;

    public ExperimentWrapper(com.didichuxing.apollo.sdk.i sdkExperiment) {
        experimentSource = sdkExperiment;
    }

    /**
     * Returns defaultValue when the name or source is missing; the string decodes
     * with the platform charset.
     */
    public <T> T getExperimentValue(byte[] paramName, T defaultValue) {
        if (paramName == null || experimentSource == null) {
            return defaultValue;
        }

        // The getParam overloads box the primitive default into T on the way in and unbox the
        // result on the way out.
        return experimentSource.a(new String(paramName), defaultValue);
    }

    @Override
    public float getParam(byte[] paramName, float defaultValue) {
        return getExperimentValue(paramName, defaultValue);
    }

    @Override
    public int getParam(byte[] paramName, int defaultValue) {
        return getExperimentValue(paramName, defaultValue);
    }
}
