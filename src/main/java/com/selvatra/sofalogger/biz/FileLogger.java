package com.selvatra.sofalogger.biz;

import android.util.Log;

import com.selvatra.sofalogger.storage.AesCipher;
import com.selvatra.sofalogger.storage.LogFileWriter;
import com.selvatra.sofalogger.storage.LogFormatter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Appends each call as one line to the current log file. Logback files take the full sofa line
 * format, others the simple one; a test build writes plain text lines, any other build writes each
 * line AES-encrypted as a frame (its length in four bytes, then the bytes).
 */
public class FileLogger implements Logger {

    private static final String CIPHER_KEY = "sofa-log-aes-key";

    private final boolean logback;
    private final boolean testBuild;
    private final AesCipher cipher;
    private LogFileWriter writer;

    public FileLogger(boolean logback, boolean isTestBuild) {
        this.logback = logback;
        this.testBuild = isTestBuild;
        // Test builds get no cipher. write() uses the cipher only when testBuild is false.
        this.cipher = isTestBuild ? null : new AesCipher(CIPHER_KEY);
    }

    /**
     * Closes the current file and writes the following calls to the given one.
     */
    public synchronized void setLogFile(File logFile) {
        // A failed close is only logged; the new file is taken anyway.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("SOFA_LOG", "close log file error=" + e);
            }
        }
        // Null turns file logging off: write() drops every call until a file is set again.
        writer = logFile == null ? null : new LogFileWriter(logFile);
    }

    @Override
    public void errorThrowable(String reportType, String tag, Throwable te) {
        write("E", reportType, tag + '\n' + Log.getStackTraceString(te));
    }

    @Override
    public void error(String reportType, String tag, Object... jsonBlockObj) {
        write("E", reportType, join(tag, jsonBlockObj));
    }

    @Override
    public void warn(String reportType, String tag, Object... jsonBlockObj) {
        write("W", reportType, join(tag, jsonBlockObj));
    }

    @Override
    public void info(String reportType, String tag, Object... jsonBlockObj) {
        write("I", reportType, join(tag, jsonBlockObj));
    }

    @Override
    public void warnThrowable(String reportType, String tag, Throwable te) {
        write("W", reportType, tag + '\n' + Log.getStackTraceString(te));
    }

    @Override
    public void debug(String reportType, String tag, Object... jsonBlockObj) {
        write("D", reportType, join(tag, jsonBlockObj));
    }

    /**
     * Synchronized with setLogFile, so a line is never written to a writer that is being closed.
     */
    private synchronized void write(String level, String reportType, String data) {
        if (writer == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String line = logback
                ? LogFormatter.formatLog(level, reportType, data, now)
                : LogFormatter.formatSimple(level, reportType, data, now);
        try {
            writer.open();
            if (testBuild) {
                writer.writeText(line);
            } else {
                // Each line is encrypted on its own, so the length prefix lets a reader decrypt
                // the file frame by frame.
                byte[] chunk = cipher.encrypt(line.getBytes("UTF-8"));
                writer.writeFrame(chunk.length, chunk);
            }
        } catch (IOException e) {
            // IO errors are logged and the line is lost; callers never see them.
            Log.e("SOFA_LOG", "write log file error=" + e);
        }
    }

    /**
     * The message with its values: "%s" places are filled, values that have no place follow it.
     */
    static String join(String message, Object... values) {
        // With no values the message is returned as is, and a null message becomes "null".
        if (values == null || values.length == 0) {
            return String.valueOf(message);
        }
        try {
            // Locale.US keeps number formatting independent of the device locale. For example,
            // join("a=%s", 1) gives "a=1".
            String formatted = String.format(Locale.US, String.valueOf(message), values);
            // A message with no places formats to itself. For example, join("done", 1) falls
            // through and gives "done [1]".
            if (!formatted.equals(message)) {
                return formatted;
            }
        } catch (RuntimeException ignored) {
            // the values do not fit the message's places
        }
        // deepToString also prints the contents of nested arrays.
        return message + " " + Arrays.deepToString(values);
    }
}
