/*
 * Static entry point that sets up logging and hands out one shared Logger. init builds a
 * LoggerConfig and creates whichever of the logcat and file loggers are enabled. It wires them
 * into the single MultiLogger, names the log file through setExtra, then starts a background
 * thread that prunes old files from the log directory. getLogger returns null until init has run
 * with a non-null directory, and setPrefix and setExtra do nothing until then.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.FileLogger;
import com.selvatra.sofalogger.biz.LogcatLogger;
import com.selvatra.sofalogger.biz.Logger;
import com.selvatra.sofalogger.storage.LogRetention;

import java.io.File;
import java.util.List;

public abstract class LoggerFactory {
    private static MultiLogger multiLogger;
    private static boolean initialized = false;
    static LoggerConfig config;


    public static void init(boolean isFileEnabled,
                            boolean isLogCatEnabled,
                            boolean logback,
                            boolean isTestBuild,
                            String logFolderTitle,
                            final File logDir) {
        // With no directory nothing is set up, and any earlier config and loggers stay as they
        // were.
        if (null == logDir) {
            return;
        }
        config = LoggerConfig.create(isFileEnabled, isLogCatEnabled, logback, isTestBuild);
        String prefix = logFolderTitle;
        final File logFolderDir = logDir;
        config.setLogDir(logFolderDir);
        config.setPrefix(prefix);

        LogcatLogger logcatLogger = isLogCatEnabled ? new LogcatLogger() : null;
        FileLogger fileLogger = isFileEnabled ? new FileLogger(logback, isTestBuild) : null;
        if (multiLogger == null) {
            multiLogger = new MultiLogger(logcatLogger, fileLogger);
        } else {
            // a new setup reaches the logger that getLogger handed out before
            multiLogger.setLoggers(logcatLogger, fileLogger);
        }
        // This is the step in init that gives the file logger its file, named from the prefix and
        // the current time; it must come after multiLogger and config are both set or setExtra
        // returns early.
        setExtra(null);
        // Retention cleanup runs on its own thread, so init returns without waiting for the
        // directory listing and deletions.
        new Thread() {
            @Override
            public void run() {
                LogRetention.deleteRetentionFiles(logDir);
            }
        }.start();
        initialized = true;
    }

    public static void setPrefix(String prefix) {
        if (null == multiLogger || null == config) {
            return;
        }
        config.setPrefix(prefix);
        // Rebuilding the name points the file logger at a new file with a fresh time stamp; the
        // file used before is not deleted here.
        multiLogger.updateFile(config);
    }

    /**
     * 设置 extra 标识，并更新日志文件
     */
    @Deprecated
    public static void setExtra(String extra) {
        if (null == multiLogger || null == config) {
            return;
        }
        config.setExtra(extra);
        multiLogger.updateFile(config);
    }

    public static Logger getLogger() {
        return multiLogger;
    }

    public interface UpLoadFileTools {
        void upLoadFile(List<String> fileList);
    }
}
