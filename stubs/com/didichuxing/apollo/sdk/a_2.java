/* Stand-in for the Apollo remote-config SDK's entry (a_2 in the code's calls). With no config
 * server, the toggles come from the config that ships with this stand-in (toggles.json beside it),
 * fetched on the app's first lookup; a toggle stored with put replaces the fetched one, and any
 * other toggle is off with its default. */
package com.didichuxing.apollo.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private static final Map<String, k> TOGGLES = new ConcurrentHashMap<>();
    private static boolean fetched;

    public static k a(String name) {
        return a(name, false);
    }

    public static k a(String name, boolean defaultAllow) {
        fetch();
        k toggle = name == null ? null : TOGGLES.get(name);
        return toggle != null ? toggle : new k(name, defaultAllow, new i(null));
    }

    /** stores a toggle as the config server would have delivered it */
    public static void put(String name, boolean allow, Map<String, Object> params) {
        fetch();
        TOGGLES.put(name, new k(name, allow, new i(params == null ? null : new HashMap<>(params))));
    }

    /** reads the shipped config once: {name: {"allow": bool, "params": {key: value}}} */
    private static synchronized void fetch() {
        if (fetched) {
            return;
        }
        fetched = true;
        try (InputStream in = a_2.class.getResourceAsStream("toggles.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> names = config.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject toggle = config.getJSONObject(name);
                JSONObject json = toggle.optJSONObject("params");
                Map<String, Object> params = new HashMap<>();
                if (json != null) {
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, json.get(key));
                    }
                }
                TOGGLES.put(name, new k(name, toggle.optBoolean("allow"), new i(params)));
            }
        } catch (Exception e) {
            Log.w("Apollo", "no config: " + e);
        }
    }
}
