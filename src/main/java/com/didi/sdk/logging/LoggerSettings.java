package com.didi.sdk.logging;

import java.io.File;

/**
 * The SDK logger's settings. The catchlog server's base URL is the system property
 * "logging.server.url" (ending in "/"); catchlog is on unless "logging.catch.enabled" is "false".
 */
public class LoggerSettings {

    /**
     * Volatile so writes by setup are seen by other threads; mode and dir are still two separate
     * writes.
     */
    static volatile LoggerConfig.LogMode logMode = LoggerConfig.LogMode.MODE_NORMAL;

    /**
     * Null until setLogMode sets it.
     */
    static volatile File logDir;

    static volatile String fileNamePattern;

    public static String getServerUrl() {
        // This default applies while the property is unset.
        return System.getProperty("logging.server.url", "https://logs.example/");
    }

    public static boolean isCatchEnabled() {
        // Unset or any value other than "false" leaves catchlog on.
        return !"false".equals(System.getProperty("logging.catch.enabled"));
    }

    public static LoggerConfig.LogMode getLogMode() {
        return logMode;
    }

    /**
     * True when a mode other than the normal one was set, so the files lie in a dir of their own.
     */
    public static boolean isCustomMode() {
        return logMode != LoggerConfig.LogMode.MODE_NORMAL;
    }

    public static File getLogDir() {
        return logDir;
    }

    public static String getFileNamePattern() {
        return fileNamePattern;
    }
}
