/*
 * Defaults for DecAndSwerveChecker: a burst starts at firstAccThreshold and must span
 * firstDurationMillis. It must also spend secondDurationMillis above secondAccThreshold and keep a
 * mean |z| at most zAccThreshold.
 */
package com.didichuxing.tracklib.sensor;

public class SensorThresholds {
    public float firstAccThreshold = 2.0f;
    public long firstDurationMillis = 1000L;
    public float secondAccThreshold = 4.0f;
    public long secondDurationMillis = 1000L;
    public float zAccThreshold = 2.0f;

    @Override
    public String toString() {
        return "A1: " + firstAccThreshold + " t1: " + firstDurationMillis + " a2: " + secondAccThreshold + " t2: " + secondDurationMillis + " z: " + zAccThreshold;
    }
}
