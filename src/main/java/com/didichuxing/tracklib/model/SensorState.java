/*
 * Holds the risk checkers' settings: a flag word and ten thresholds, durations and counts, each
 * starting from a default that stays in effect until a value replaces it. The getters hand the
 * values out as they are.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

/**
 * The server's settings for the risk checkers: thresholds (accelerations in m/s², durations in
 * seconds) and the flags that switch checkers on (bit 1, 2 and 4).
 */
@Keep
public class SensorState {
    /**
     * Starts at 0, so no checker bit is set until setFlags stores one.
     */
    @Keep
    private int flags;
    /**
     * Only flags has a setter here. Every other field is read through its getter and written
     * nowhere in this class, so outside the flags the defaults below are what callers see unless
     * something else fills the object.
     */
    @Keep
    private float accelerationThreshold = 2.0f;
    @Keep
    private float firstAccThreshold = 2.0f;
    @Keep
    private double firstDuration = 1;
    @Keep
    private float secondAccThreshold = 4.0f;
    @Keep
    private double secondDuration = 1;
    @Keep
    private float zAccThreshold = 2.0f;
    @Keep
    private float startResultant = 1;
    @Keep
    private float lowRatio = 0.2f;
    @Keep
    private float accThreshold = 4;
    @Keep
    private int countThreshold = 2;

    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public float getAccelerationThreshold() { return accelerationThreshold; }
    public float getFirstAccThreshold() { return firstAccThreshold; }
    public double getFirstDuration() { return firstDuration; }
    public float getSecondAccThreshold() { return secondAccThreshold; }
    public double getSecondDuration() { return secondDuration; }
    public float getZAccThreshold() { return zAccThreshold; }
    public float getStartResultant() { return startResultant; }
    public float getLowRatio() { return lowRatio; }
    public float getAccThreshold() { return accThreshold; }
    public int getCountThreshold() { return countThreshold; }
}
