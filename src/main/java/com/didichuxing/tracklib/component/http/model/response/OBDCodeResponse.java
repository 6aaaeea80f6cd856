/*
 * Response holding one string field, obdMacId.
 */
package com.didichuxing.tracklib.component.http.model.response;

import android.support.annotation.Keep;

@Keep
public class OBDCodeResponse {
    @Keep
    public String obdMacId;
}
