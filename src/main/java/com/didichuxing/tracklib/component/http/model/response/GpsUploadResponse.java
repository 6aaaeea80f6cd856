package com.didichuxing.tracklib.component.http.model.response;

import android.support.annotation.Keep;

/** The server's answer to a GPS upload: how long to wait (s) before the next one. */
@Keep
public class GpsUploadResponse {
    /**
     * Seconds, so multiply by 1000 before using it as a delay in ms. A missing value gives 0.
     */
    @Keep
    public int interval;
}
