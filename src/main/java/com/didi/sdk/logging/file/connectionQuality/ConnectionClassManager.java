package com.didi.sdk.logging.file.connectionQuality;

/**
 * Keeps a moving average of the upload rate and turns it into the length of the next upload
 * slice: 50 KB below 150 kbit/s, 100 KB below 550 kbit/s or while the rate is unknown, 200 KB
 * below 2000 kbit/s, 400 KB above.
 */
public class ConnectionClassManager {

    /**
     * One manager per process, fed by DeviceBandwidthSampler, so all uploads share one average.
     */
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    private static final long KB = 1024;
    private static final double DECAY = 0.5;

    /**
     * -1 means there is no sample yet. A real rate is never negative, since negative byte counts
     * are dropped.
     */
    private double averageKbps = -1;

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    /**
     * One sample: bytes sent in the given milliseconds.
     */
    public synchronized void addBandwidth(long bytes, long millis) {
        // A zero or negative time would divide by zero or give a meaningless rate, so such samples
        // are dropped.
        if (millis <= 0 || bytes < 0) {
            return;
        }
        // Bits per millisecond equal kbit/s: 25,000 bytes in 1,000 ms gives 200 kbps.
        double kbps = bytes * 8.0 / millis;
        // The first sample sets the average and each later one weighs half: 200 then 600 gives
        // 400, and then 100 gives 250.
        averageKbps = averageKbps < 0 ? kbps : DECAY * averageKbps + (1 - DECAY) * kbps;
    }

    public synchronized double getAverageKbps() {
        return averageKbps;
    }

    public synchronized void reset() {
        averageKbps = -1;
    }

    /**
     * The next slice's length in bytes, from the rate measured so far.
     */
    public long getSectionLength() {
        // Folds in the bytes sent since the last sample first. This does nothing unless sampling
        // has started.
        DeviceBandwidthSampler.getInstance().sample();
        double kbps = getAverageKbps();
        // Before any sample, the middle length is used.
        if (kbps < 0) {
            return 100 * KB;
        }
        if (kbps < 150) {
            return 50 * KB;
        }
        if (kbps < 550) {
            return 100 * KB;
        }
        if (kbps < 2000) {
            return 200 * KB;
        }
        return 400 * KB;
    }
}
