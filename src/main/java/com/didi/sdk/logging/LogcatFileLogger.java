/*
 * Each level method turns its arguments into one text and passes it with an android.util.Log
 * priority to write. Throwable overloads add the stack trace on a new line, map overloads add the
 * map's toString, and the varargs overloads go through format; e and f both use the verbose
 * priority. write prints to logcat under the logger's name, then appends a timestamped line to the
 * day's file once a files log dir is known.
 */
package com.didi.sdk.logging;

import android.util.Log;

import com.didi.sdk.logging.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK logger for one name: each call goes to logcat under the name and, once the app's files
 * log dir is known, as a line to that day's file there ({@link FileUtil#getLogFileName}).
 */
public class LogcatFileLogger implements SdkLogger {

    /**
     * Static, so writes from every logger instance in the process are serialised and their lines
     * do not interleave within one file.
     */
    private static final Object FILE_LOCK = new Object();

    protected final String name;

    public LogcatFileLogger(String name) {
        this.name = name;
    }

    @Override
    public void error(String message, Throwable t) {
        write(Log.ERROR, message + '\n' + Log.getStackTraceString(t));
    }

    @Override
    public void error(String message, Object... args) {
        write(Log.ERROR, format(message, args));
    }

    @Override
    public void error(String message, Map<?, ?> params) {
        write(Log.ERROR, message + " " + params);
    }

    @Override
    public void warn(String message, Throwable t) {
        write(Log.WARN, message + '\n' + Log.getStackTraceString(t));
    }

    @Override
    public void warn(String message, Map<?, ?> params) {
        write(Log.WARN, message + " " + params);
    }

    @Override
    public void warn(String message, Object... args) {
        write(Log.WARN, format(message, args));
    }

    @Override
    public void info(String message, Map<?, ?> params) {
        write(Log.INFO, message + " " + params);
    }

    @Override
    public void info(String message, Object... args) {
        write(Log.INFO, format(message, args));
    }

    @Override
    public void debug(String message, Object... args) {
        write(Log.DEBUG, format(message, args));
    }

    @Override
    public void e(String message, Object... args) {
        write(Log.VERBOSE, format(message, args));
    }

    @Override
    public void f(String message, Object... args) {
        write(Log.VERBOSE, format(message, args));
    }

    /**
     * "%s" places are filled in; arguments that have no place follow the message.
     */
    static String format(String message, Object... args) {
        // With no arguments the message is returned unchanged, and a null message becomes the text
        // "null".
        if (args == null || args.length == 0 || message == null) {
            return String.valueOf(message);
        }
        try {
            String formatted = String.format(Locale.US, message, args);
            // A message without places formats to itself, e.g. format("sent", 3) gives "sent" and
            // falls through to "sent [3]".
            if (!formatted.equals(message)) {
                return formatted;
            }
        } catch (RuntimeException ignored) {
            // the arguments do not fit the message's places
        }
        // This is also reached when String.format throws, e.g. "%d" given a String argument yields
        // "size %d [abc]".
        return message + " " + Arrays.deepToString(args);
    }

    private void write(int priority, String text) {
        // Logcat comes first, so the text still reaches logcat when there is no dir or the file
        // write fails.
        Log.println(priority, name, text);
        File dir = FileUtil.getFilesLogDir();
        if (dir == null) {
            return;
        }
        // The same instant stamps the line and picks the file, so a line always lands in the file
        // for the day shown in its stamp.
        Date now = new Date();
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. The
        // level letter is indexed by priority minus one and clamped to 0..5: VERBOSE 2 gives 'V',
        // DEBUG 3 'D', INFO 4 'I', WARN 5 'W', ERROR 6 'E', and ASSERT 7 is clamped to 'E'.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + "VVDIWE".charAt(Math.max(0, Math.min(5, priority - 1))) + "/" + name + ": " + text + "\n";
        synchronized (FILE_LOCK) {
            // When the dir is missing and cannot be created, the line is dropped from the file; it
            // is already in logcat.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            Writer writer = null;
            try {
                // The file is opened in append mode and reopened for every line, so nothing stays
                // open between calls.
                writer = new OutputStreamWriter(new FileOutputStream(new File(dir, FileUtil.getLogFileName(now)), true), "UTF-8");
                writer.write(line);
            } catch (IOException e) {
                Log.w("SdkLogger", "write log file failed: " + e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
