/*
 * Largest gap in milliseconds, five minutes, that still continues a speeding group.
 */
package com.didichuxing.tracklib.processing.navigation;

public class SpeedingConfig {
    public long maxTimeGap = 5 * 60 * 1000L;
}
