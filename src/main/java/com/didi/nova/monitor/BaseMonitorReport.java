/*
 * Folds a list of status records into one report: each record's duration is added to the on or off
 * total of network, wifi and GPS, and each status that differs from the record before it counts as
 * one change. The sums build on the fields' current values, so reset must come before computing a
 * new span.
 */
package com.didi.nova.monitor;

import java.util.List;

/**
 * Sums of a span of status records: seconds with network, wifi and GPS on and off, and how often
 * each changed.
 */
public class BaseMonitorReport<R extends BaseStatusRecord> {
    public long start;
    public long end;
    public long netOn;
    public long netOff;
    public int netChange;
    public long wifiOn;
    public long wifiOff;
    public int wifiChange;
    public long gpsOn;
    public long gpsOff;
    public int gpsChange;

    /**
     * Assumes the records are in time order: start is the first record's start, while end is the
     * greatest end seen. Only a status equal to 1 counts as on, so the unset -1 adds to the off
     * totals. Example: network statuses 1, 0, 1 give netChange 2.
     */
    public BaseMonitorReport compute(List<R> records) {
        if (records == null || records.isEmpty()) {
            return this;
        }
        start = records.get(0).startTime;
        R previous = null;
        for (R r : records) {
            end = Math.max(end, r.endTime);
            if (r.networkStatus == 1) {
                netOn += r.duration;
            } else {
                netOff += r.duration;
            }
            if (r.wifiStatus == 1) {
                wifiOn += r.duration;
            } else {
                wifiOff += r.duration;
            }
            if (r.gpsStatus == 1) {
                gpsOn += r.duration;
            } else {
                gpsOff += r.duration;
            }
            if (previous != null) {
                netChange += previous.networkStatus != r.networkStatus ? 1 : 0;
                wifiChange += previous.wifiStatus != r.wifiStatus ? 1 : 0;
                gpsChange += previous.gpsStatus != r.gpsStatus ? 1 : 0;
            }
            previous = r;
        }
        return this;
    }

    public void reset() {
        start = 0;
        end = 0;
        netOn = 0;
        netOff = 0;
        netChange = 0;
        wifiOn = 0;
        wifiOff = 0;
        wifiChange = 0;
        gpsOn = 0;
        gpsOff = 0;
        gpsChange = 0;
    }
}
