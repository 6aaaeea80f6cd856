/*
 * Keeps at most one SofaLoggerAdapter per logger name, creating it on first request while holding
 * the map's lock.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;

import java.util.Map;
import java.util.WeakHashMap;

final class LoggerCache {

    /**
     * Keys are held weakly, so an entry can vanish once nothing else references the name string,
     * and the next request then builds a new adapter.
     */
    private static final Map<String, SofaLoggerAdapter> loggers = new WeakHashMap<String, SofaLoggerAdapter>();

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static SofaLoggerAdapter getLogger(String name){
        synchronized (loggers){
            // Checking and inserting under one lock keeps two threads from each creating an
            // adapter for the same name.
            if(!loggers.containsKey(name)){
                loggers.put(name, new SofaLoggerAdapter(name));
            }
            return loggers.get(name);
        }
    }
}
