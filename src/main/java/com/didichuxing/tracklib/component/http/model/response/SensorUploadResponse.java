/*
 * Response carrying a type code and its confidence score.
 */
package com.didichuxing.tracklib.component.http.model.response;

import android.support.annotation.Keep;

@Keep
public class SensorUploadResponse {
    @Keep
    public int type;
    @Keep
    public float confidence;

    @Override
    public String toString() {
        // For example, type 2 with confidence 0.9 prints as "Type: 2 confidence: 0.9".
        return "Type: " + type + " confidence: " + confidence;
    }
}
