/*
 * Caches one LogcatFileLogger per name in a concurrent map, so every lookup of a name returns the
 * same instance.
 */
package com.didi.sdk.logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives one SDK logger a name, the same instance on each call.
 */
public class LoggerFactory {

    private static final ConcurrentHashMap<String, SdkLogger> loggers = new ConcurrentHashMap<String, SdkLogger>();

    public static SdkLogger getLogger(String name) {
        SdkLogger logger = loggers.get(name);
        if (logger == null) {
            SdkLogger created = new LogcatFileLogger(name);
            // When two threads miss at once, putIfAbsent keeps whichever logger was stored first
            // and returns it to the other thread, whose new instance is discarded. A null name
            // throws from the map.
            logger = loggers.putIfAbsent(name, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
