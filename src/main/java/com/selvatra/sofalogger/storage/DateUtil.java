/*
 * Formats times in the device's default time zone for log names and entries. It gives day strings
 * for retention checks, stamps to the second for file names, and millisecond timestamps with a
 * zone offset for log lines.
 */
package com.selvatra.sofalogger.storage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /**
     * Stamp fields are separated only by dashes, which is what the retention name and
     * modified-time parsers split on.
     */
    private static final SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public static String nowFileStamp() {
        return fileStampFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String formatFileStamp(Date date) {
        return fileStampFormat.format(date);
    }

    public static String formatTimestamp(long timestamp) {
        return timestampFormat.format(new Date(timestamp));
    }
}
