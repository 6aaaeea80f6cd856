/*
 * Wraps a string-keyed map of report fields, with put and get access, a shallow copy through
 * toMap, and a text form produced by MapSerializer that subclasses can override.
 */
package com.didichuxing.afanty.common.report;

import com.didi.hotpatch.Hack;
import com.didichuxing.afanty.common.utils.MapSerializer;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {

    /**
     * Package-private so subclasses such as LogcatReport can edit entries directly while
     * serializing.
     */
    final Map<String, Object> params = new HashMap<>();

    public ReportParams() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    /**
     * 同一个feedback类消息的其他类的requestId相同，为新生成的随机guid
     */
    public String getRid() {
        // Throws ClassCastException if rid holds a non-string; ReportBuilder always stores a UUID
        // string there.
        return (String) get("rid");
    }

    String serialize() {
        return MapSerializer.serialize(params);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.putAll(params);

        return result;
    }

    public void putAll(ReportParams reportParams) {
        // Copies through a snapshot of the other map; keys present in both take the argument's
        // values.
        params.putAll(reportParams.toMap());
    }

    @Override
    public String toString() {
        // Delegates to serialize, so an override such as LogcatReport's also shapes toString.
        return serialize();
    }

}
