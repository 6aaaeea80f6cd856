/*
 * Wraps a vector of sensor readings with the time the object was made, and gives its length and a
 * printable form.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

import java.util.Arrays;

/** One sensor vector (x, y, z). */
@Keep
public class SensorData {
    @Keep
    private double[] data;
    /**
     * Set when the object is made, not when data is set, so setData keeps the old timestamp.
     */
    @Keep
    private long timeStamp = System.currentTimeMillis();

    public SensorData() {
        this(new double[3]);
    }

    public SensorData(double[] data) {
        // The array is kept, not copied, so later changes by the caller show here. Null falls back
        // to a zero vector of length 3.
        this.data = data == null ? new double[3] : data;
    }

    /** When the vector was taken, in epoch milliseconds. */
    public long getTimeStamp() {
        return timeStamp;
    }

    public double[] getData() {
        return data;
    }

    public void setData(double[] data) {
        // Null is ignored and the previous vector stays.
        if (data != null) {
            this.data = data;
        }
    }

    /** The vector's length. */
    public double resultant() {
        // Sums over every element, so arrays of any length work; (3, 4, 0) gives 5.
        double sum = 0;
        for (double v : data) {
            sum += v * v;
        }
        return Math.sqrt(sum);
    }

    @Override
    public String toString() {
        return Arrays.toString(data);
    }
}
