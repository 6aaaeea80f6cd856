/*
 * Android sensor listener that turns each accelerometer, gyroscope, uncalibrated gyroscope or
 * pressure event into a [x, y, z, gap] array and hands it to the processor. Gaps are in
 * microseconds, measured from the previous event of the same kind, whose timestamp is kept on the
 * processor. The first event of each kind only stores its timestamp. Accelerometer and gyroscope
 * arrays are then written to the native sensor log.
 */
package com.didi.vdr;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.didi.hotpatch.Hack;

class SensorSampleListener implements SensorEventListener {
    final SensorDataProcessor processor;


    SensorSampleListener(SensorDataProcessor processor) {
        this.processor = processor;
        // Boolean.FALSE unboxes to false, so this body never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] vals = event.values;
            if (processor.lastAccelTs != 0) {
                // event.timestamp is in nanoseconds and /1000 gives microseconds; e.g. events
                // 20,000,000 ns apart give a gap of 20000.
                float[] accelValues = new float[]{
                        vals[0], vals[1], vals[2], event.timestamp / 1000 - processor.lastAccelTs
                };
                SensorDataProcessor.access$4200(processor, accelValues);
                // Logged after the call, so the log shows the gap as the processor may have
                // replaced it.
                VDRUtils.printSensorToLogFile(String.format("a,%.3f,%.3f,%.3f,%f", accelValues[0], accelValues[1], accelValues[2], accelValues[3]));
            }
            // Stored for every event, including the first one and any the processor drops.
            processor.lastAccelTs = event.timestamp / 1000;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float[] vals = event.values;
            if (processor.lastGyroTs != 0) {
                float[] gyroValues = new float[]{
                        vals[0], vals[1], vals[2], event.timestamp / 1000 - processor.lastGyroTs
                };
                processor.onGyroscope(gyroValues);
                VDRUtils.printSensorToLogFile(String.format("gy,%.3f,%.3f,%.3f,%f", gyroValues[0], gyroValues[1], gyroValues[2], gyroValues[3]));
            }
            processor.lastGyroTs = event.timestamp / 1000;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
            float[] vals = event.values;
            // Calibrated and uncalibrated gyroscope share lastGyroTs, so with both registered each
            // gap spans from whichever event came last.
            if (processor.lastGyroTs != 0) {
                float[] gyroValues = new float[]{
                        vals[0], vals[1], vals[2], event.timestamp / 1000 - processor.lastGyroTs
                };
                processor.onGyroscope(gyroValues);
                VDRUtils.printSensorToLogFile(String.format("gy_uncalibrated,%.3f,%.3f,%.3f,%f", gyroValues[0], gyroValues[1], gyroValues[2], gyroValues[3]));
            }
            processor.lastGyroTs = event.timestamp / 1000;
        } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float[] vals = event.values;
            if (processor.lastPressureTs != 0) {
                // Pressure keeps only the first value, padded with zeros so the gap stays at index
                // 3.
                float[] pressureValues = new float[]{
                        vals[0], 0, 0, event.timestamp / 1000 - processor.lastPressureTs
                };
                processor.onPressure(pressureValues);
            }
            processor.lastPressureTs = event.timestamp / 1000;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
