package com.didi.sdk.logging;

import java.io.File;

/**
 * Sets the SDK logger's file mode, dir and file name pattern (read back through
 * {@link LoggerSettings}).
 */
public class LoggerSetup {

    public static void setLogMode(LoggerConfig.LogMode mode, File logDir) {
        // A null mode falls back to normal; the dir is stored as given, even when null.
        LoggerSettings.logMode = mode == null ? LoggerConfig.LogMode.MODE_NORMAL : mode;
        LoggerSettings.logDir = logDir;
    }

    public static void setFileNamePattern(String fileNamePattern) {
        // A null or empty pattern makes FileUtil use its default.
        LoggerSettings.fileNamePattern = fileNamePattern;
    }
}
