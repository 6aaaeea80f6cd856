// Stand-in for the face SDK's logger: the values that go with a tracked event.
package com.didichuxing.diface.utils.logger;

import java.util.HashMap;

public class DiFaceLogger {

    public static HashMap<String, Object> emptyParams() {
        return new HashMap<>();
    }

    /** The way a page was left or a choice made, under "type". */
    public static HashMap<String, Object> buildParams(String type) {
        HashMap<String, Object> params = emptyParams();
        params.put("type", type);
        return params;
    }

    public static HashMap<String, Object> buildParams() {
        return emptyParams();
    }

    public static HashMap<String, Object> buildParams(int code, String message) {
        return errorParams(code, message);
    }

    public static HashMap<String, Object> createEventParams(String type) {
        return buildParams(type);
    }

    public static HashMap<String, Object> paramsOf(String type) {
        return buildParams(type);
    }

    public static HashMap<String, Object> errorParams(int code, String message) {
        HashMap<String, Object> params = emptyParams();
        params.put("code", code);
        params.put("message", message);
        return params;
    }
}
