package com.didi.vdr.TraceSensorData;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Writes the sensor trace that SensorDataProcessor hands on: one line a sample, kind first
 * (0 accelerometer, 1 gyroscope, 2 pressure), then the three values and the gap in microseconds.
 */
public class TraceWriter {
    private static final String[] KINDS = {"a", "gy", "p"};

    private final Writer out;

    public TraceWriter(Writer out) {
        this.out = out;
    }

    /**
     * kind must be 0, 1 or 2, or KINDS throws. sensor needs at least four values.
     */
    public void write(float[] sensor, int kind) {
        if (out == null) {
            return;
        }
        try {
            // Locale.US keeps "." as the decimal mark. %.0f prints the gap whole, so 20000.0
            // prints as "20000".
            out.write(String.format(Locale.US, "%s,%.3f,%.3f,%.3f,%.0f\n",
                    KINDS[kind], sensor[0], sensor[1], sensor[2], sensor[3]));
            // Flushing after each line sends it on right away.
            out.flush();
        } catch (IOException e) {
            // a trace that cannot be written is dropped; the engine still gets the sample
        }
    }
}
