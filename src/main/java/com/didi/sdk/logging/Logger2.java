package com.didi.sdk.logging;

/**
 * The logger that the app's classes hold: the level calls of {@link Logger} and a plain {@code log}.
 */
public interface Logger2 extends Logger {

    /**
     * In SdkLogger this is info.
     */
    void log(String message, Object... args);
}
