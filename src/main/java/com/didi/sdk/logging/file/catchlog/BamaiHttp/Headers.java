package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's headers in the order they were added; a name added again takes the new value.
 */
public final class Headers {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public Headers add(String name, String value) {
        // Adding a name again replaces its value but keeps its first position, as LinkedHashMap
        // does.
        values.put(name, value);
        return this;
    }

    public Map<String, String> toMap() {
        // This is a copy, so changing the returned map leaves these headers as they are.
        return new LinkedHashMap<String, String>(values);
    }
}
