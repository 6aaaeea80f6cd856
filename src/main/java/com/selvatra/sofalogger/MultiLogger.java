/*
 * Fans each log call out to a logcat logger and a file logger, skipping whichever is null, so
 * callers can hold one Logger. setLoggers swaps the pair, letting an instance handed out earlier
 * pick up a new setup. updateFile retargets the file logger from the config. Every logging method
 * forwards to logcat first, then to the file.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.FileLogger;
import com.selvatra.sofalogger.biz.LogcatLogger;
import com.selvatra.sofalogger.biz.Logger;
import com.selvatra.sofalogger.storage.DateUtil;

import java.io.File;

class MultiLogger implements Logger {
    private Logger logcatLogger;
    private FileLogger fileLogger;
    private boolean fileEnabled;

    MultiLogger(LogcatLogger logcat, FileLogger fileLogger) {
        this.logcatLogger = logcat;
        this.fileLogger = fileLogger;
    }

    /**
     * Detaches the old file logger from its file before replacing it. Either new logger may be
     * null, which turns that output off.
     */
    void setLoggers(LogcatLogger logcat, FileLogger fileLogger) {
        if (this.fileLogger != null) {
            this.fileLogger.setLogFile(null);
        }
        this.logcatLogger = logcat;
        this.fileLogger = fileLogger;
    }

    /**
     * Does nothing without a file logger; otherwise the target is the config's log directory
     * joined with the name from buildFileName.
     */
    public void updateFile(LoggerConfig config) {
        if (null == fileLogger) {
            return;
        }
        fileEnabled = config.isFileEnabled();

        String fileName = buildFileName(config);
        File logFile = new File(config.getLogDir(), fileName);
        fileLogger.setLogFile(logFile);
    }

    @Override
    public void errorThrowable(String reportType, String tag, Throwable te) {
        if (null != logcatLogger) {
            logcatLogger.errorThrowable(reportType, tag, te);
        }
        if (null != fileLogger) {
            fileLogger.errorThrowable(reportType, tag, te);
        }
    }

    @Override
    public void error(String reportType, String tag, Object... jsonBlockObj) {
        if (null != logcatLogger) {
            logcatLogger.error(reportType, tag, jsonBlockObj);
        }
        if (null != fileLogger) {
            fileLogger.error(reportType, tag, jsonBlockObj);
        }
    }

    @Override
    public void warn(String reportType, String tag, Object... jsonBlockObj) {
        if (null != logcatLogger) {
            logcatLogger.warn(reportType, tag, jsonBlockObj);
        }
        if (null != fileLogger) {
            fileLogger.warn(reportType, tag, jsonBlockObj);
        }
    }

    @Override
    public void info(String reportType, String tag, Object... jsonBlockObj) {
        if (null != logcatLogger) {
            logcatLogger.info(reportType, tag, jsonBlockObj);
        }
        if (null != fileLogger) {
            fileLogger.info(reportType, tag, jsonBlockObj);
        }
    }

    @Override
    public void warnThrowable(String reportType, String tag, Throwable te) {
        if (null != logcatLogger) {
            logcatLogger.warnThrowable(reportType, tag, te);
        }
        if (null != fileLogger) {
            fileLogger.warnThrowable(reportType, tag, te);
        }
    }

    @Override
    public void debug(String reportType, String tag, Object... te) {
        if (null != logcatLogger) {
            logcatLogger.debug(reportType, tag, te);
        }
        if (null != fileLogger) {
            fileLogger.debug(reportType, tag, te);
        }
    }


    /**
     * The name is an optional "logback-" marker, then the prefix, then a stamp to the second, all
     * dash-separated. For example, prefix P with logback on gives
     * logback-P-yyyy-MM-dd-HH-mm-ss.txt, which is the shape FileNameRetention later splits on
     * dashes.
     */
    private static String buildFileName(LoggerConfig config) {
        String type = config.isLogbackEnabled() ? "logback-" : "";
        return String.format("%s%s-%s.txt", type, config.getPrefix(), DateUtil.nowFileStamp());
    }
}
