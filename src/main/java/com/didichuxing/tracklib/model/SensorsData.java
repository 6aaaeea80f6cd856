/*
 * Holds one timestamped sample of five sensor vectors and lets it age out. The no-argument
 * constructor stamps it with the current wall-clock time, and isExpire measures the sample's age
 * from that stamp against a given duration.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

/**
 * One sample of the phone's motion sensors: linear acceleration, gravity, magnetic field, and the
 * absolute and horizontal accelerations worked out from them.
 */
@Keep
public class SensorsData implements Expirable {
    /**
     * Wall-clock milliseconds. isExpire measures age from this value, so setTimeStamp also changes
     * when the sample expires.
     */
    @Keep
    private long timeStamp;
    /**
     * Each vector starts as its own empty SensorData, so the getters do not return null before a
     * setter runs.
     */
    @Keep
    private SensorData linAcc = new SensorData();
    @Keep
    private SensorData grav = new SensorData();
    @Keep
    private SensorData magn = new SensorData();
    @Keep
    private SensorData absAcc = new SensorData();
    @Keep
    private SensorData horAcc = new SensorData();

    public SensorsData() {
        timeStamp = System.currentTimeMillis();
    }

    /** A copy whose vectors can be changed without touching the original's. */
    public SensorsData(SensorsData other) {
        // The copy keeps the original's stamp, so both expire at the same moment.
        timeStamp = other.timeStamp;
        linAcc = new SensorData(other.linAcc.getData().clone());
        grav = new SensorData(other.grav.getData().clone());
        magn = new SensorData(other.magn.getData().clone());
        absAcc = new SensorData(other.absAcc.getData().clone());
        horAcc = new SensorData(other.horAcc.getData().clone());
    }

    @Override
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public SensorData getLinAcc() { return linAcc; }
    /**
     * Setters keep the given object itself, so the caller and the sample share it.
     */
    public void setLinAcc(SensorData linAcc) { this.linAcc = linAcc; }
    public SensorData getGrav() { return grav; }
    public void setGrav(SensorData grav) { this.grav = grav; }
    public SensorData getMagn() { return magn; }
    public void setMagn(SensorData magn) { this.magn = magn; }
    public SensorData getAbsAcc() { return absAcc; }
    public void setAbsAcc(SensorData absAcc) { this.absAcc = absAcc; }
    public SensorData getHorAcc() { return horAcc; }
    public void setHorAcc(SensorData horAcc) { this.horAcc = horAcc; }

    @Override
    public boolean isExpire(long duration) {
        // A duration of 0 or less counts as expired at once. Otherwise, a sample stamped at 10000
        // ms and read at 15000 ms with duration 5000 gives 5000 >= 5000, so it is expired.
        return duration <= 0 || System.currentTimeMillis() - timeStamp >= duration;
    }
}
