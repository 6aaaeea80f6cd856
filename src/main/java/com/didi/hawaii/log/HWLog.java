package com.didi.hawaii.log;

import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.SdkLogger;
import com.didi.sdk.logging.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The navigation SDK's log. Each call names a log kind (the first number) and a tag; the line goes
 * through the SDK logger "Hawaii" to logcat and its daily file. The write calls also append the
 * line to the navigation log file "PHONE_hwlog_yyyyMMdd.txt" in the files log dir (the file that
 * LogUploader sends); writeBinary appends a typed frame (type, length in four bytes, bytes) to
 * "PHONE_hwlog_yyyyMMdd.dat" there.
 */
public class HWLog {

    private static final SdkLogger logger = LoggerFactory.getLogger("Hawaii");

    /**
     * Serializes every append of this class, so concurrent lines or frames never interleave within
     * a file.
     */
    private static final Object FILE_LOCK = new Object();

    /**
     * The native engine's log level: 1 writes its info and above.
     */
    private static volatile int logLevel = 1;

    private static volatile boolean javaLogConfig = true;

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Whether the native engine sends its lines to Java ({@link #printNative}).
     */
    public static boolean getJavaLogConfig() {
        return javaLogConfig;
    }

    public static void log(int kind, String tag, String message) {
        logger.info(line(kind, tag, message));
    }

    public static void info(int kind, String tag, String message) {
        logger.info(line(kind, tag, message));
    }

    public static void debug(int kind, String tag, String message) {
        logger.debug(line(kind, tag, message));
    }

    public static void warn(int kind, String tag, String message) {
        logger.warn(line(kind, tag, message));
    }

    public static void error(int kind, String tag, String message) {
        logger.error(line(kind, tag, message));
    }

    /**
     * The line also goes, prefixed with the wall-clock time, to today's .txt file; without a files
     * dir only that copy is dropped.
     */
    public static void write(int kind, String tag, String message) {
        String text = line(kind, tag, message);
        logger.info(text);
        append(".txt", (new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + text + "\n").getBytes());
    }

    public static void writeLog(int kind, String tag, String message) {
        write(kind, tag, message);
    }

    public static void writeBinary(byte type, byte[] data) {
        // Null data writes nothing; an empty array still writes a 5-byte frame.
        if (data == null) {
            return;
        }
        int len = data.length;
        // Frame layout is one type byte, the length as 4 big-endian bytes, then the data; e.g. 300
        // bytes give 00 00 01 2C after the type.
        byte[] frame = new byte[5 + len];
        frame[0] = type;
        frame[1] = (byte) (len >>> 24);
        frame[2] = (byte) (len >>> 16);
        frame[3] = (byte) (len >>> 8);
        frame[4] = (byte) len;
        System.arraycopy(data, 0, frame, 5, len);
        append(".dat", frame);
    }

    /**
     * A line from the native engine, at its Android log priority.
     */
    public static void printNative(int level, String message) {
        // Lines below the engine's level are dropped; the priority is clamped into logcat's
        // VERBOSE..ASSERT range (2..7).
        if (level >= logLevel) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), "HawaiiNative", String.valueOf(message));
        }
    }

    private static String line(int kind, String tag, String message) {
        // E.g. kind 1, tag "net" and message "x" give "[1][net] x"; a null or empty tag leaves out
        // its brackets.
        return "[" + kind + "]" + (tag == null || tag.length() == 0 ? "" : "[" + tag + "]") + " " + message;
    }

    /**
     * The navigation log file of today with the given extension, or null while the app's files
     * dir is unknown.
     */
    static File currentFile(String extension) {
        File dir = FileUtil.getFilesLogDir();
        if (dir == null) {
            return null;
        }
        String phone = LogSettings.getPhoneNumber();
        // Without a phone number the file names start with "0".
        String prefix = phone == null || phone.length() == 0 ? "0" : phone;
        // The date is taken on each call, so writes after midnight go to the next day's file.
        return new File(dir, prefix + "_hwlog_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + extension);
    }

    private static void append(String extension, byte[] bytes) {
        File file = currentFile(extension);
        if (file == null) {
            return;
        }
        synchronized (FILE_LOCK) {
            File dir = file.getParentFile();
            // A dir that cannot be created drops the write without a log line.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file, true);
                out.write(bytes);
            } catch (IOException ex) {
                // A failed write is only logged to logcat; the caller never learns of it.
                Log.w("HWLog", "write " + file + " failed: " + ex);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
