/*
 * Builds one-line text records from a level, tag, data and time, either in a detailed
 * pipe-delimited form or in a short form.
 */
package com.selvatra.sofalogger.storage;

public class LogFormatter {
    public static String formatLog(String level, String tag, String data, long timestamp) {
        String cid;
        String originTag = tag;
        try {
            // A tag of the form cid#@#name is split into those two parts. With no separator, the
            // index 1 lookup throws, cid becomes "other" and the whole tag is kept. A null tag
            // also ends up with cid "other".
            String[] tags = tag.split("#@#");
            cid = tags[0];
            originTag = tags[1];
        } catch (Exception e) {
            cid = "other";
        }
        String ts = DateUtil.formatTimestamp(timestamp);
        return "[" + level + "][" + ts + "][sofa] _undef||_msg=SofaAnd_d|l-" + level + "|t-" + ts
                + "|c-data|m-" + cid + "|tag-" + originTag + "|d-" + data + "|v-k:v";
    }

    public static String formatSimple(String level, String tag, String data, long timestamp) {
        // The short form keeps only the timestamp, tag and data; the level is not included.
        return "[" + DateUtil.formatTimestamp(timestamp) + "]|" + tag + "|" + data + "";
    }
}
