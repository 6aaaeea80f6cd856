package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day formatting and counting for the synthesis statistics.
 */
public class TimeUtils {
    /**
     * One SimpleDateFormat shared by all callers. It keeps state while formatting, so use from
     * several threads must synchronize on it.
     */
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Calendar days from the day of start to the day of end, e.g. 23:00 to 01:00 the next day is 1.
     */
    public static int getDays(long start, long end) {
        // Uses the default time zone. An end before start gives a negative count.
        return (int) ((dayStart(end) - dayStart(start)) / 86400000L);
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // the offset keeps a day that has a daylight-saving change whole
        return c.getTimeInMillis() + c.get(Calendar.DST_OFFSET);
    }
}
