/*
 * Fixed-size ring of doubles whose variance and average cover every slot, so slots not yet written
 * count as zeros. Once the ring is full, add overwrites the oldest slot; fill resets all slots and
 * the write position.
 */
package com.didichuxing.tracklib.sensor.window;

import com.didichuxing.tracklib.util.Utils;

public class StatWindow {

    private double[] values;
    private int writeIndex;

    public StatWindow(int size) {
        // A non-positive size falls back to 2 slots.
        if (size <= 0) {
            size = 2;
        }
        values = new double[size];
    }

    public void add(double value) {
        if (writeIndex >= values.length) {
            writeIndex = 0;
        }
        values[writeIndex++] = value;
    }

    public double getVariance() {
        return Utils.getVariance(values);
    }

    public double getAverage() {
        return Utils.getAvgNumber(values);
    }

    public void fill(double value) {
        for (int i = 0; i < values.length; ++i) {
            values[i] = value;
        }
        writeIndex = 0;
    }
}
