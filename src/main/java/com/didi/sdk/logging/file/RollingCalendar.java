package com.didi.sdk.logging.file;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic for the daily log files.
 */
public class RollingCalendar {

    /**
     * The date that lies the given number of days from the given one (negative: before it).
     */
    public Date getRelativeDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to the day field rolls over month and year ends: Jan 31 plus 1 gives Feb 1, and
        // minus 31 gives Dec 31.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
