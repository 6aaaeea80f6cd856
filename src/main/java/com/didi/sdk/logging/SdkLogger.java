package com.didi.sdk.logging;

import java.util.Map;

/**
 * The SDK logger: error, warn, info, debug, e trace and f verbose, each with format arguments,
 * a throwable or a map of parameters; {@link Logger2}'s log runs through info.
 */
public interface SdkLogger extends TagLogger {

    void error(String message, Throwable t);

    void error(String message, Object... args);

    void error(String message, Map<?, ?> params);

    void warn(String message, Throwable t);

    void warn(String message, Map<?, ?> params);

    void warn(String message, Object... args);

    void info(String message, Map<?, ?> params);

    void info(String message, Object... args);

    void debug(String message, Object... args);

    /**
     * In LogcatFileLogger, e and f both log at VERBOSE.
     */
    void e(String message, Object... args);

    void f(String message, Object... args);

    @Override
    default void log(String message, Object... args) {
        // Same level and same "%s" formatting as info.
        info(message, args);
    }
}
