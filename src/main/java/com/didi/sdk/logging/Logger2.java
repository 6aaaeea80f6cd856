package com.didi.sdk.logging;

/**
 * The logger that the app's classes hold: the level calls of {@link Logger}, a plain {@code log}
 * and the short {@code d} for debug.
 */
public interface Logger2 extends Logger {

    void log(String message, Object... args);

    void d(String message, Object... args);
}
