/*
 * Takes accelerometer, gyroscope and pressure samples shaped as [x, y, z, gap], where gap is the
 * time since the previous sample. It replaces any gap larger than five times the expected gap,
 * then passes each sample to the native engine through VDRUtils and to the trace writer. Gyroscope
 * gaps also advance a microsecond clock that the first GPS fix seeds. Each time that clock, less
 * 0.2 s, enters a new whole second, a snapshot is built from the engine's results and sent to the
 * DataListener. Snapshots therefore start only after onGps has received a fix, and their rate
 * follows gyroscope time, not wall time.
 */
package com.didi.vdr;

import com.didi.hotpatch.Hack;
import com.didi.vdr.TraceSensorData.TraceWriter;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.SensorSnapshot;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发采集到的感应器数据，处理VDR 结果数据
 */
public class SensorDataProcessor {
    /**
     * Accepted accelerometer gaps waiting for estimateGap; the list is emptied each time it
     * reaches 200 and an estimate is computed.
     */
    private List<Float> accelGapSamples;
    private List<Float> gyroGapSamples;
    /**
     * Stays -1 until estimateGap returns a positive value. While it is negative, in-range gaps
     * keep being collected; once it is positive, it replaces oversized gaps.
     */
    private float accelEstimatedGap;
    private float gyroEstimatedGap;
    /**
     * Previous event timestamps in microseconds, written by SensorSampleListener. Zero means there
     * is no earlier event, so the first event of each kind is only recorded.
     */
    long lastGyroTs;
    long lastAccelTs;
    long lastPressureTs;
    private float heading;
    /**
     * Sensor-time clock in microseconds: zero until the first fix sets it to gps.time * 1000, then
     * advanced by each gyroscope gap.
     */
    private long gyroTimeUs;
    /**
     * Sum of accelerometer gaps starting from zero, passed to the native time manager after each
     * sample.
     */
    private long accelTimeUs;
    private boolean firstFix;
    private int expectedGapMs;
    private TraceWriter traceWriter;
    /**
     * Wall-clock time of the last gyroscope sample; it is zero before the first sample, which
     * skips gap repair for that sample.
     */
    private long lastGyroSysMs;
    private long lastAccelSysMs;
    private LogCallback logCallback;
    private DataListener dataListener;

    /**
     * Last whole second for which a snapshot was built; a new snapshot needs a larger second.
     */
    private long lastEmittedSec;

    /**
     * Overwritten by each constructor call; onGyroscope builds snapshots on this object, not on
     * the processor handling the sample.
     */
    private static SensorDataProcessor instance;

    static {
        // Boolean.FALSE unboxes to false, so this body never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public SensorDataProcessor(int expectedGap, TraceWriter traceWriter, DataListener dataListener, LogCallback logCallback) {
        // in the unit of the sample gaps (microseconds), as the gap checks compare them
        this.expectedGapMs = expectedGap;
        this.traceWriter = traceWriter;
        this.dataListener = dataListener;
        this.logCallback = logCallback;
        accelGapSamples = new ArrayList<>();
        gyroGapSamples = new ArrayList<>();
        // -1 marks both gaps as not yet estimated, so sampling starts with the first in-range gap.
        accelEstimatedGap = -1;
        gyroEstimatedGap = -1;
        instance = this;
    }

    /**
     * Hands a GPS fix to the engine; the first fix starts the gyroscope clock that paces the
     * snapshots.
     */
    public void onGps(GPSData gps) {
        VDRUtils.updateGps(gps);
        // Only a fix arriving while the clock is unset seeds it; e.g. gps.time 5000 gives
        // 5,000,000. Later fixes only reach the engine.
        if (gyroTimeUs <= 0) {
            gyroTimeUs = gps.time * 1000;
            firstFix = true;
        }
    }

    /**
     * Static bridge through which SensorSampleListener calls the private onAccelerometer.
     */
    static void access$4200(SensorDataProcessor processor, float[] sensor) {
        processor.onAccelerometer(sensor);
    }

    //根据 VDR 结果生成SensorSnapshot，用来通知监听器
    private SensorSnapshot buildSnapshot(int source, long timestamp) {
        SensorSnapshot snapshot = new SensorSnapshot();
        snapshot.timestamp = timestamp;
        snapshot.pressure = heading;

        CarAttitude attitude = VDRUtils.getCarAttitude();
        Speed speed = VDRUtils.getSpeed();
        VDRPosition position = VDRUtils.getPosition(source);

        // (int)(v * 100) / 100 truncates toward zero at two decimals: 1.239 gives 1.23 and -1.239
        // gives -1.23.
        snapshot.accelerometer[0] = (float) ((int) (attitude.accelX * 100)) / 100;
        snapshot.accelerometer[1] = (float) ((int) (attitude.accelY * 100)) / 100;
        snapshot.accelerometer[2] = (float) ((int) (attitude.accelZ * 100)) / 100;
        snapshot.gyroscope[0] = (float) ((int) (attitude.gyroX * 100)) / 100;
        snapshot.gyroscope[1] = (float) ((int) (attitude.gyroY * 100)) / 100;
        snapshot.gyroscope[2] = (float) ((int) (attitude.gyroZ * 100)) / 100;
        snapshot.sensorAccuracy[0] = attitude.sensorAccuracyX;
        snapshot.sensorAccuracy[1] = attitude.sensorAccuracyY;
        snapshot.sensorAccuracy[2] = attitude.sensorAccuracyZ;
        snapshot.magneticField[0] = (float) ((int) (attitude.magneticX * 100)) / 100;
        snapshot.magneticField[1] = (float) ((int) (attitude.magneticY * 100)) / 100;
        snapshot.magneticField[2] = (float) ((int) (attitude.magneticZ * 100)) / 100;
        snapshot.gravity[0] = (float) ((int) (attitude.gravityX * 100)) / 100;
        snapshot.gravity[1] = (float) ((int) (attitude.gravityY * 100)) / 100;
        snapshot.gravity[2] = (float) ((int) (attitude.gravityZ * 100)) / 100;

        // Position values keep six decimals in the same way, computed in double.
        snapshot.position[0] = ((int) (position.x * 1000000d)) / 1000000d;
        snapshot.position[1] = ((int) (position.y * 1000000d)) / 1000000d;
        snapshot.position[2] = ((int) (position.z * 1000000d)) / 1000000d;
        snapshot.cellIds[0] = position.floor;
        snapshot.cellIds[1] = position.roadId;

        snapshot.heading[0] = (float) ((int) (position.heading * 100)) / 100;
        snapshot.heading[1] = (float) ((int) (position.speed * 100)) / 100;
        snapshot.speed = (float) ((int) (speed.speed * 100)) / 100;
        // satelliteCount takes the speed status and bearing takes the speed accuracy.
        snapshot.satelliteCount = speed.status;
        snapshot.bearing = (float) ((int) (speed.accuracy * 100)) / 100;

        // stepCount, stepLength, mode and confidence carry the car state, its confidence, the
        // phone state and its confidence.
        snapshot.stepCount = VDRUtils.getCarState();
        snapshot.stepLength = (float) ((int) (VDRUtils.getCarStateConfidence() * 100)) / 100;
        snapshot.mode = VDRUtils.getPhoneState();
        snapshot.confidence = (float) ((int) (VDRUtils.getPhoneStateConfidence() * 100)) / 100;
        snapshot.startTime = VDRUtils.getTimeGapForLastGpsUpdate();
        snapshot.state = VDRUtils.getVDRStatus();
        // The CSV is logged before the clamping below, so the log keeps the unclamped values.
        VDRUtils.printVDRLocationToLogFile(snapshot.toCsv());

        // Clamps accelerometer and magnetic components: negatives become 0 and values in [0, 0.01)
        // become 0.01. For example, -0.5 gives 0, while 0.0 and 0.004 both give 0.01. Gyroscope
        // and gravity values stay as truncated.
        for (int i = 0; i < snapshot.accelerometer.length; i++) {
            if (snapshot.accelerometer[i] < 0) snapshot.accelerometer[i] = 0f;
            else if(snapshot.accelerometer[i] < 0.01f) snapshot.accelerometer[i] = 0.01f;
        }
        for (int i = 0; i < snapshot.magneticField.length; i++) {
            if (snapshot.magneticField[i] < 0) snapshot.magneticField[i] = 0f;
            else if(snapshot.magneticField[i] < 0.01f) snapshot.magneticField[i] = 0.01f;
        }

        // Logs the first snapshot built after the flag was set, to both the native log and the
        // callback, then clears the flag.
        if (firstFix) {
            firstFix = false;
            String msg = "VDR: first update gps " + snapshot.toJson();
            VDRUtils.printSDKLog(msg);
            notifyLog(msg);
        }

        return snapshot;
    }

    /**
     * A null callback is allowed and simply drops the message.
     */
    private void notifyLog(String msg) {
        if (logCallback != null) {
            logCallback.onLog(msg);
        }
    }

    private void onAccelerometer(float[] sensor) {

        // sensor[3] holds the gap in microseconds; Integer.MAX_VALUE marks a sample to drop
        // without advancing time or tracing.
        if (sensor[3] == Integer.MAX_VALUE) {
            return;
        }
        //估算感应器的采样间隔
        if (accelEstimatedGap < 0 && sensor[3] < expectedGapMs * 5 && sensor[3] > 0) {
            // Gaps are sampled only while no estimate exists and only inside (0, 5 × expected);
            // with expected 5000 that range is (0, 25000).
            accelGapSamples.add(sensor[3]);
            accelEstimatedGap = estimateGap(accelGapSamples);
            if (accelEstimatedGap > 0) {
                VDRUtils.printSDKLog("acce estimated gap " + accelEstimatedGap);
            }
        }
        long sysMs = System.currentTimeMillis();
        //当时间戳异常的时候，重置时间戳
        if (lastAccelSysMs != 0 && sensor[3] > expectedGapMs * 5) {
            if (accelEstimatedGap > 0) {
                VDRUtils.printSDKLog("acce time gap exception, adjust by estimated gap from " + sensor[3] + " to " + accelEstimatedGap);
                sensor[3] = accelEstimatedGap;
            } else {
                // The wall-clock difference in ms times 1000 gives microseconds: samples 40 ms
                // apart yield 40000.
                float sysGap = (sysMs - lastAccelSysMs) * 1000;
                VDRUtils.printSDKLog("acce time gap exception, adjust by system time from " + sensor[3] + " to " + sysGap);
                sensor[3] = sysGap;
            }
        }

        // The gap, possibly replaced, is truncated to long and added. The same modified array then
        // reaches the engine and the trace.
        accelTimeUs += (long) sensor[3];
        VDRUtils.setTimeManagerCurUS(accelTimeUs);
        VDRUtils.updateAcceleration(sensor);
        traceWriter.write(sensor, 0);
        lastAccelSysMs = sysMs;
    }

    /**
     * Applies the same gap sampling and repair as onAccelerometer, with one exception. An
     * oversized gap arriving more than 1 s of wall time after the last sample calls the native
     * exception handler and is kept unchanged.
     */
    final void onGyroscope(float[] sensor) {
        if (sensor[3] == Integer.MAX_VALUE) {
            return;
        }
        if (gyroEstimatedGap < 0 && sensor[3] < expectedGapMs * 5 && sensor[3] > 0) {
            gyroGapSamples.add(sensor[3]);
            gyroEstimatedGap = estimateGap(gyroGapSamples);
            if (gyroEstimatedGap > 0) {
                VDRUtils.printSDKLog("gyro estimated gap " + gyroEstimatedGap);
            }
        }

        long sysMs = System.currentTimeMillis();
        if (lastGyroSysMs != 0 && sensor[3] > expectedGapMs * 5) {
            // E.g. with expected 5000 and a gap of 30000: if 1500 ms have passed since the last
            // sample, handleSensorException is called; if 20 ms have passed, the gap becomes the
            // estimate or 20000.
            if (sysMs - lastGyroSysMs > 1000)
                VDRUtils.handleSensorException();
            else {
                if (gyroEstimatedGap > 0) {
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by estimated gap from " + sensor[3] + " to " + gyroEstimatedGap);
                    sensor[3] = gyroEstimatedGap;
                } else {
                    float sysGap = (sysMs - lastGyroSysMs) * 1000;
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by system time from " + sensor[3] + " to " +sysGap);
                    sensor[3] = sysGap;
                }
            }
        }
        // The sample is fed even after handleSensorException, with its original gap.
        VDRUtils.updateGyroscope(sensor);
        traceWriter.write(sensor, 1);
        lastGyroSysMs = sysMs;
        // gyroTimeUs is zero until onGps has taken the first fix.
        if (gyroTimeUs > 0) {
            gyroTimeUs += (long) sensor[3];
            // whole seconds, 200ms behind the sensor time
            long gpsSec = (long) ((gyroTimeUs / 1000000d) - 0.2);
            // E.g. with lastEmittedSec 4, gyroTimeUs 5,150,000 gives 4.95, so second 4 and no
            // snapshot. At 5,250,000 it gives 5, above 4, so a snapshot is built. After a jump of
            // several seconds, only the newest second gets one.
            if (gpsSec > lastEmittedSec) {
                VDRUtils.setTimeManagerCurGPSMS(gpsSec * 1000);
                lastEmittedSec = gpsSec;
                if (dataListener != null) {
                    SensorSnapshot snapshot = instance.buildSnapshot(2, gyroTimeUs);

                    // Status 0 is reported on every emitted second while the engine returns it,
                    // not only when it changes.
                    if (VDRUtils.getVDRStatus() == 0) {
                        dataListener.onStatusChanged(0);
                    }
                    // The snapshot is delivered only when both of the first two position values
                    // are above zero.
                    if (snapshot.position[0] > 0 && snapshot.position[1] > 0) {
                        dataListener.onSnapshot(snapshot);
                    }
                }

            }
        }
    }
    /**
     * Pressure only goes to the trace writer, with type 2, after the same sentinel check.
     */
    final void onPressure(float[] sensor) {
        if (sensor[3] == Integer.MAX_VALUE) {
            return;
        }
        traceWriter.write(sensor, 2);
    }

    /**
     * Returns -1 until 200 gaps are held, then averages them with the sum starting at -1 and
     * clears the list. E.g. 200 gaps of 5000 give a sum of -1 + 200 × 5 = 999, so the result is
     * 999 / 200 × 1000 = 4995. A result of 0 or less leaves the caller collecting again.
     */
    private static float estimateGap(List<Float> gaps) {
        if (gaps.size() < 200) return -1;
        float sum = -1;
        for (int i = 0; i < gaps.size(); i++) {
            sum += (gaps.get(i) / 1000);
        }
        sum = sum / gaps.size() * 1000;
        gaps.clear();
        return sum;
    }
}
