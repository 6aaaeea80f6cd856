/*
 * Reads a string value from a JSONObject and gives an empty string when the object is null, the
 * key is absent or getString throws.
 */
package com.didi.hawaii.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String optString(JSONObject jsonObj, String varname) {
        String value = "";
        if (jsonObj != null && jsonObj.has(varname)) {
            try {
                value = jsonObj.getString(varname);
            } catch (JSONException e) {
            }
        }
        return value;
    }
}
