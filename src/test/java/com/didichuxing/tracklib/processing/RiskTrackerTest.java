package com.didichuxing.tracklib.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.model.SensorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** GPS fixes turned into acceleration risk events by the tracker the factory builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskTrackerTest {
    private final List<RiskBehavior> found = new ArrayList<>();
    private final List<Integer> sizes = new ArrayList<>();

    /**
     * Every reported behavior and the size of its data list are recorded, in order.
     */
    private RiskTracker<Location> tracker() {
        RiskTracker<Location> tracker = ProcessorFactory.a(new ResultListener<Location>() {
            @Override
            public void onResult(RiskBehavior behavior, List<Location> data, int limit) {
                found.add(behavior);
                sizes.add(data.size());
            }
        }, new SensorState());
        // The host hands in its scheduler; this one runs each task at once.
        tracker.setScheduler(new Scheduler() {
            @Override
            public void post(Runnable task, long delayMillis) {
                task.run();
            }

            @Override
            public void cancel() {
            }
        });
        return tracker;
    }

    /**
     * Fixes are one second apart at one position, with speeds taken from the array.
     */
    private static void feed(RiskTracker<Location> tracker, long start, float... speeds) {
        for (int i = 0; i < speeds.length; i++) {
            tracker.onData(new Location(start + i * 1000L, 39.9, 116.3, speeds[i], 0, 5));
        }
    }

    @Test
    public void sustainedAccelerationIsReported() {
        RiskTracker<Location> tracker = tracker();
        // 2.5 m/s² for three seconds, then steady speed closes the run.
        feed(tracker, System.currentTimeMillis() - 5000, 5f, 7.5f, 10f, 12.5f, 12.5f);
        assertEquals(1, found.size());
        assertEquals(RiskBehavior.ACCELERATION, found.get(0));
        // Four fixes, at speeds 5, 7.5, 10 and 12.5. The closing steady fix is not part of the
        // run.
        assertEquals(4, (int) sizes.get(0));
        assertTrue(tracker.isEnabled());
    }

    @Test
    public void gentleOrShortRunsAreNot() {
        RiskTracker<Location> tracker = tracker();
        // The first run covers now to now+4000; the second starts 2 s after it.
        long now = System.currentTimeMillis() - 10000;
        // 1 m/s² is below the 2 m/s² threshold.
        feed(tracker, now, 5f, 6f, 7f, 8f, 8f);
        // Fast but only two rising steps: too few fixes and too short.
        feed(tracker, now + 6000, 8f, 12f, 12f);
        assertTrue(found.isEmpty());
    }
}
