/*
 * Tests that feed built SensorEvents into SensorSampleListener, which passes them to
 * SensorDataProcessor. The processor calls the static VDRUtils methods, which EngineShadow
 * replaces, and its snapshots are collected through a DataListener. The shadow's static fields are
 * the state shared between engine calls and assertions, and setUp resets them before each test.
 */
package com.didi.vdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.didi.vdr.TraceSensorData.TraceWriter;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.SensorSnapshot;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Sensor events through SensorSampleListener and SensorDataProcessor to the dead-reckoned snapshot. The
 * vdr-location engine is native and is not here: EngineShadow stands in for it, integrating the
 * gyroscope's z rate into a heading and moving the position one metre a sample along it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.didi.vdr.VDRUtils",
        shadows = SensorDataProcessorTest.EngineShadow.class)
public class SensorDataProcessorTest {

    @Implements(VDRUtils.class)
    public static class EngineShadow {
        /**
         * Static fields outlive a test, so setUp zeroes them by hand. updateGps and
         * updateGyroscope move x and y, and getPosition reads them.
         */
        static double x, y, heading;
        static long clockUs, gpsMs;
        static List<Float> accelGaps = new ArrayList<>();

        /**
         * An empty static initializer, so loading VDRUtils under the shadow runs none of the
         * class's own static setup.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void updateGps(GPSData gps) {
            x = gps.longitude;
            y = gps.latitude;
        }

        @Implementation
        protected static void updateAcceleration(float[] a) {
            // Records the fourth element of each sample. Three accelerometer events give two
            // entries, so the first sample passes no value in.
            accelGaps.add(a[3]);
        }

        @Implementation
        protected static void updateGyroscope(float[] g) {
            // Reads g[3] as a gap in microseconds: 0.5 rad/s over 20000 µs adds 0.01 rad, and the
            // position then steps 1e-5 along the new heading.
            heading += g[2] * g[3] / 1e6;
            x += Math.sin(heading) * 1e-5;
            y += Math.cos(heading) * 1e-5;
        }

        @Implementation
        protected static void setTimeManagerCurUS(long us) {
            clockUs = us;
        }

        @Implementation
        protected static void setTimeManagerCurGPSMS(long ms) {
            gpsMs = ms;
        }

        @Implementation
        protected static VDRPosition getPosition(int status) {
            VDRPosition p = new VDRPosition();
            p.x = x;
            p.y = y;
            // Heading is kept in radians and reported in degrees, so the test compares against
            // Math.toDegrees.
            p.heading = (float) Math.toDegrees(heading);
            return p;
        }

        @Implementation
        protected static CarAttitude getCarAttitude() {
            CarAttitude a = new CarAttitude();
            // A negative acceleration and a magnetic value under 0.01, so the snapshot's clamps
            // can be checked.
            a.accelX = -0.5f;
            a.magneticX = 0.004f;
            return a;
        }

        @Implementation
        protected static Speed getSpeed() {
            return new Speed();
        }

        @Implementation
        protected static int getVDRStatus() {
            return 1;
        }
    }

    private final List<SensorSnapshot> snapshots = new ArrayList<>();
    /**
     * Receives the processor's text trace, one line per sample.
     */
    private final StringWriter trace = new StringWriter();
    private SensorDataProcessor processor;
    private SensorSampleListener listener;

    @Before
    public void setUp() {
        EngineShadow.x = EngineShadow.y = EngineShadow.heading = 0;
        EngineShadow.clockUs = EngineShadow.gpsMs = 0;
        EngineShadow.accelGaps.clear();
        // The DataListener keeps every snapshot and ignores status changes. The last constructor
        // argument is null here.
        processor = new SensorDataProcessor(20_000, new TraceWriter(trace), new DataListener() {
            @Override
            public void onSnapshot(SensorSnapshot snapshot) {
                snapshots.add(snapshot);
            }

            @Override
            public void onStatusChanged(int status) {
            }
        }, null);
        listener = new SensorSampleListener(processor);
    }

    /**
     * Builds an event for the given sensor type, with the timestamp in nanoseconds, and hands it
     * straight to the listener as the system would.
     */
    private void event(int type, long timestampNs, float... values) {
        SensorEvent e = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type))
                .setTimestamp(timestampNs)
                .setValues(values)
                .build();
        listener.onSensorChanged(e);
    }

    @Test
    public void gyroscopeAfterFixGivesOneSnapshotASecondAlongTheTurnedHeading() {
        GPSData fix = new GPSData();
        fix.latitude = 39.9;
        fix.longitude = 116.3;
        fix.time = 1000;
        // The fix sets the shadow's position to longitude 116.3 and latitude 39.9 before any
        // gyroscope data arrives.
        processor.onGps(fix);

        // 150 gyroscope samples 20 ms apart, turning at 0.5 rad/s about z
        for (int i = 0; i <= 150; i++) {
            // Timestamps run from 1.000 s to 4.000 s in 20 ms steps.
            event(Sensor.TYPE_GYROSCOPE, 1_000_000_000L + i * 20_000_000L, 0f, 0f, 0.5f);
        }

        // the clock runs from the 1 s fix to 4 s; whole seconds 1, 2 and 3 (200 ms behind) emitted
        assertEquals(3, snapshots.size());
        // The engine's GPS clock was last set to 3000 ms, the third whole second emitted.
        assertEquals(3000, EngineShadow.gpsMs);
        SensorSnapshot last = snapshots.get(2);
        assertTrue(last.position[0] > 116.3);
        assertTrue(last.position[1] > 39.9);
        // emitted at 3.2 s: 2.2 s of turning at 0.5 rad/s
        assertEquals(Math.toDegrees(1.1), last.heading[0], 1.0);
        // the clamp: negative acceleration becomes 0, a magnetic value under 0.01 becomes 0.01
        assertEquals(0f, last.accelerometer[0], 0f);
        assertEquals(0.01f, last.magneticField[0], 0f);
        // The first trace line holds the three rates to three decimals and a 20000 µs gap.
        assertTrue(trace.toString().startsWith("gy,0.000,0.000,0.500,20000\n"));
    }

    @Test
    public void accelerometerGapsDriveTheEngineClockAndNothingIsEmittedBeforeAFix() {
        event(Sensor.TYPE_ACCELEROMETER, 5_000_000_000L, 0f, 0f, 9.8f);
        event(Sensor.TYPE_ACCELEROMETER, 5_020_000_000L, 0f, 0f, 9.8f);
        event(Sensor.TYPE_ACCELEROMETER, 5_040_000_000L, 0f, 0f, 9.8f);
        // 5.040 s − 5.000 s is 40 ms, which is 40000 µs, so the engine clock counts from the first
        // accelerometer sample.
        assertEquals(40_000L, EngineShadow.clockUs);
        assertEquals(2, EngineShadow.accelGaps.size());
        // no gyroscope clock before a fix: no snapshot
        event(Sensor.TYPE_GYROSCOPE, 1L, 0f, 0f, 0f);
        // Even with two gyroscope samples 2 s apart, nothing is emitted while no fix has been
        // given.
        event(Sensor.TYPE_GYROSCOPE, 2_000_000_000L, 0f, 0f, 0f);
        assertTrue(snapshots.isEmpty());
    }
}
