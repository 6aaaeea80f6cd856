// Stand-in for the maker's face base SDK (dfbasesdk): objects as JSON through Gson.
package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
