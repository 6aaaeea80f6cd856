/*
 * Defaults compared in AccelerationChecker.run: m/s^2, milliseconds and fix count.
 */
package com.didichuxing.tracklib.acceleration;

public class AccelerationConfig {
    public float accelerationThreshold = 2.0f;
    public long durationThreshold = 2 * 1000;
    public int sampleCountThreshold = 3;
}
