/* Stand-in for the Apollo remote-config SDK's entry (a_2 in the code's calls). With no config
 * server, toggles hold what the app stored with put (none by default) and else their defaults. */
package com.didichuxing.apollo.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private static final Map<String, k> TOGGLES = new ConcurrentHashMap<>();

    public static k a(String name) {
        return a(name, false);
    }

    public static k a(String name, boolean defaultAllow) {
        k toggle = name == null ? null : TOGGLES.get(name);
        return toggle != null ? toggle : new k(name, defaultAllow, new i(null));
    }

    /** stores a toggle as the config server would have delivered it */
    public static void put(String name, boolean allow, Map<String, Object> params) {
        TOGGLES.put(name, new k(name, allow, new i(params == null ? null : new HashMap<>(params))));
    }
}
