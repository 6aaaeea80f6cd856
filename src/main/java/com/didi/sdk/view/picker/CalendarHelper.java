package com.didi.sdk.view.picker;

import java.util.Calendar;

/**
 * Calendars for the time pickers.
 */
public class CalendarHelper {

    /** A calendar at the current time in the default time zone. */
    public static Calendar newCalendar() {
        // A new instance each call, so a caller may change it without affecting others.
        return Calendar.getInstance();
    }
}
