/* Stand-in for the Apollo remote-config SDK's experiment parameters (i in the code's calls). */
package com.didichuxing.apollo.sdk;

import java.util.Collections;
import java.util.Map;

public class i {
    private final Map<String, Object> params;

    i(Map<String, Object> params) {
        this.params = params == null ? Collections.<String, Object>emptyMap() : params;
    }

    /** the parameter, else defaultValue when it is missing or of another type */
    @SuppressWarnings("unchecked")
    public <T> T a(String key, T defaultValue) {
        Object value = params.get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }

    public <T> T getParam(String key, T defaultValue) {
        return a(key, defaultValue);
    }

    /** the experiment's test key ("test_key" parameter), empty when none */
    public String a() {
        return a("test_key", "");
    }
}
