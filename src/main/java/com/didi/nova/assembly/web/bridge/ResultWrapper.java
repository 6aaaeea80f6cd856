/*
 * Builds the JSON answer sent back to the page's script, so success and failure share one shape:
 * errno, errmsg and data.
 */
package com.didi.nova.assembly.web.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope of every answer to the page's script: errno 0 and the data.
 */
public class ResultWrapper {

    public static JSONObject wrap(JSONObject data) {
        return wrap(0, "success", data);
    }

    public static JSONObject wrap(int errno, String errmsg, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("errno", errno);
            result.put("errmsg", errmsg);
            // A null payload becomes an empty object, so the script always finds a data field.
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
