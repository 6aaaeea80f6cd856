package com.didichuxing.tracklib.model;

/** A timed sample that goes stale after a while. */
public interface Expirable {
    /** When the sample was taken, in epoch milliseconds. */
    long getTimeStamp();

    /** Whether the sample is older than the duration (ms). */
    boolean isExpire(long duration);
}
