/*
 * Holds the logger settings that LoggerFactory.init builds: which outputs are on, the log
 * directory, and the filename prefix that MultiLogger uses to name log files. Instances come only
 * from create, which starts extra as null. The directory and prefix are set afterwards through
 * package-private setters.
 */
package com.selvatra.sofalogger;

import android.text.TextUtils;

import java.io.File;

class LoggerConfig {
    private final String mask = "XXXXXXXXXXX";
    private final String defaultPrefix = "11000000000";
    private String extra;
    private File logDir;
    private boolean logbackEnabled = false;
    private boolean debugEnabled = false;
    private boolean fileEnabled = false;
    private boolean logcatEnabled = false;
    private String prefix;

    private LoggerConfig(boolean fileEnabled, boolean logcatEnabled, boolean logbackEnabled, boolean debugEnabled, String extra) {
        this.logbackEnabled = logbackEnabled;
        this.debugEnabled = debugEnabled;
        this.fileEnabled = fileEnabled;
        this.logcatEnabled = logcatEnabled;
        this.extra = extra;
    }

    public static LoggerConfig create(boolean fileEnabled, boolean logcatEnabled, boolean logbackEnabled, boolean debugEnabled) {
        return new LoggerConfig(fileEnabled, logcatEnabled, logbackEnabled, debugEnabled, null);
    }

    public boolean isLogbackEnabled() {
        return logbackEnabled;
    }

    public boolean isFileEnabled() {
        return fileEnabled;
    }

    void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public File getLogDir() {
        return logDir;
    }

    void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        // A null or empty prefix falls back to the fixed default, so every built file name has a
        // prefix segment.
        return TextUtils.isEmpty(prefix) ? defaultPrefix : prefix;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
