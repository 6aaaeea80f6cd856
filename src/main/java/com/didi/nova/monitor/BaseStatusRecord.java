/*
 * Holds one stretch of unchanged network, wifi and GPS status, which Gson serializes under short
 * keys. start and end set its times in seconds and keep duration and the readable start text in
 * step with them; fillFrom, copyFrom and reset move the statuses, and -1 means not yet read.
 */
package com.didi.nova.monitor;

import com.didi.nova.monitor.appstatus.AppStatusLogger;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

/**
 * One stretch of time (in seconds) in which the app's status stayed the same.
 */
public class BaseStatusRecord {
    @SerializedName("start")
    public long startTime;

    @SerializedName("startText")
    public String startTimeText;

    @SerializedName("end")
    public long endTime;

    @SerializedName("duration")
    public long duration;

    /**
     * Stays -1 until a source is read; the sources give 1 for on and 0 for off.
     */
    @SerializedName("net")
    public int networkStatus = -1;

    @SerializedName("wifi")
    public int wifiStatus = -1;

    @SerializedName("gps")
    public int gpsStatus = -1;

    /**
     * Same network, wifi and GPS status (the times aside).
     */
    public boolean isSameStatus(BaseStatusRecord other) {
        // A null record counts as different, so comparing against a missing record leads the
        // caller to start a new one.
        return other != null && networkStatus == other.networkStatus && wifiStatus == other.wifiStatus
                && gpsStatus == other.gpsStatus;
    }

    public BaseStatusRecord copyFrom(BaseStatusRecord record) {
        // A null record leaves this one untouched and still returns it, so the call can be
        // chained.
        if (record == null) {
            return this;
        }
        startTime = record.startTime;
        startTimeText = record.startTimeText;
        endTime = record.endTime;
        duration = record.duration;
        networkStatus = record.networkStatus;
        wifiStatus = record.wifiStatus;
        gpsStatus = record.gpsStatus;
        return this;
    }

    /**
     * Takes the statuses that the source gives now.
     */
    public BaseStatusRecord fillFrom(IAppStatusSource source) {
        networkStatus = source.getNetworkStatus();
        wifiStatus = source.getWifiStatus();
        gpsStatus = source.getGpsStatus();
        return this;
    }

    /**
     * Starts the stretch at this time (seconds).
     */
    public void start(long seconds) {
        startTime = seconds;
        // Seconds go back to milliseconds for Date, e.g. 1,000 s becomes 1,000,000 ms. End is set
        // equal to start, so a fresh stretch lasts 0.
        startTimeText = AppStatusLogger.formatDateTime(new Date(seconds * 1000));
        endTime = seconds;
        duration = 0;
    }

    /**
     * Ends (so far) the stretch at this time (seconds).
     */
    public void end(long seconds) {
        endTime = seconds;
        // Clamped at 0: with start 100 and end 90 the duration is 0, not -10.
        duration = Math.max(0, seconds - startTime);
    }

    public void reset() {
        startTime = 0;
        startTimeText = null;
        endTime = 0;
        duration = 0;
        networkStatus = -1;
        wifiStatus = -1;
        gpsStatus = -1;
    }

    @Override
    public int hashCode() {
        // Leaves out end time, duration and text, so a record keeps the same hash while its end
        // moves.
        return Objects.hash(startTime, networkStatus, wifiStatus, gpsStatus);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseStatusRecord && o.getClass() == getClass() && o.hashCode() == hashCode();
    }
}
