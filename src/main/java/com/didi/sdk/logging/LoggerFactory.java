package com.didi.sdk.logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives one SDK logger a name, the same instance on each call.
 */
public class LoggerFactory {

    private static final ConcurrentHashMap<String, c_2> loggers = new ConcurrentHashMap<String, c_2>();

    public static c_2 getLogger(String name) {
        c_2 logger = loggers.get(name);
        if (logger == null) {
            c_2 created = new a(name);
            logger = loggers.putIfAbsent(name, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
