package com.didichuxing.afanty.common.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes a report's map as one JSON object; nested maps and lists become JSON objects and arrays.
 */
public class MapSerializer {

    public static String serialize(Map<String, Object> map) {
        // A null map gives "{}", the same text as an empty map.
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
