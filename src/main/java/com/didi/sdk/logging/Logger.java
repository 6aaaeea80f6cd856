package com.didi.sdk.logging;

/**
 * The SDK logger by level names: each message may carry format arguments ("%s").
 */
public interface Logger {

    /**
     * Arguments fill "%s" places in the message.
     */
    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    void error(String message, Throwable t);
}
