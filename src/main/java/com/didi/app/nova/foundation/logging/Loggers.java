/*
 * Entry point for loggers. When a LogConfig provider exists, it returns the cached adapter for the
 * name. Otherwise each call wraps the SDK logger in a new DelegatingLogger.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.sdk.logging.SdkLogger;

public abstract class Loggers {
    public static final SdkLogger getLogger(Class<?> clazz){
        // Uses the fully qualified class name, so loggers for two classes with the same simple
        // name stay distinct.
        return getLogger(clazz.getName());
    }

    public static final SdkLogger getLogger(String name){
        if (LogManager.isConfigured()){
            return LoggerCache.getLogger(name);
        }else {
            return new DelegatingLogger(com.didi.sdk.logging.LoggerFactory.getLogger(name), name);
        }
    }
}
