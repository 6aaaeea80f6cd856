package com.didi.sdk.logging.file.connectionQuality;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * Samples the bytes this app has sent while an upload runs, and hands each rate to
 * {@link ConnectionClassManager}.
 */
public class DeviceBandwidthSampler {

    private static final DeviceBandwidthSampler INSTANCE = new DeviceBandwidthSampler();

    private boolean sampling;
    /**
     * Stays -1 until startSampling reads the counter.
     */
    private long lastBytes = -1;
    private long lastTime;

    public static DeviceBandwidthSampler getInstance() {
        return INSTANCE;
    }

    public synchronized void startSampling() {
        sampling = true;
        // This is the baseline, so bytes sent before this point are not counted.
        lastBytes = TrafficStats.getUidTxBytes(Process.myUid());
        lastTime = SystemClock.elapsedRealtime();
    }

    public synchronized void stopSampling() {
        // A last sample, so bytes sent since the previous one still count before sampling stops.
        sample();
        sampling = false;
    }

    public synchronized boolean isSampling() {
        return sampling;
    }

    /**
     * Adds the bytes sent since the last sample to the manager; counters the device does not keep
     * (negative) are skipped.
     */
    synchronized void sample() {
        if (!sampling) {
            return;
        }
        long bytes = TrafficStats.getUidTxBytes(Process.myUid());
        long now = SystemClock.elapsedRealtime();
        // TrafficStats reports -1 where the device keeps no counter. Such readings, and a clock
        // that has not moved, add no sample.
        if (bytes >= 0 && lastBytes >= 0 && now > lastTime) {
            ConnectionClassManager.getInstance().addBandwidth(bytes - lastBytes, now - lastTime);
        }
        // The baseline moves on even when no sample was added, so the next sample measures only
        // from here.
        lastBytes = bytes;
        lastTime = now;
    }
}
