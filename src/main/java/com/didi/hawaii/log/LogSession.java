package com.didi.hawaii.log;

/**
 * The log session of the navigation: the order that the lines after setTag belong to. Each new
 * tag is written to the navigation log, so the file shows where one order's lines begin.
 */
public class LogSession {
    private static volatile String tag = "";

    public static void setTag(String newTag) {
        String value = newTag == null ? "" : newTag;
        // A repeated tag, or null after an empty one, writes nothing, so each order gets one
        // marker line.
        if (value.equals(tag)) {
            return;
        }
        tag = value;
        HWLog.write(1, "LogSession", "session tag=" + value);
    }
}
