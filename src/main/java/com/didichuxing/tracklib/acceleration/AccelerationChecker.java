/*
 * Detects sustained speed-ups in a stream of location fixes. onData compares each fix with the one
 * before it. While acceleration stays positive, the earlier fix is queued. The first non-positive
 * step closes the run, pauses the tracker and posts it. run then drains the queue and reports
 * ACCELERATION when the run, measured from its first fix to its last, meets the config limits.
 */
package com.didichuxing.tracklib.acceleration;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.cache.TimedDataQueue;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;
import com.didichuxing.tracklib.util.Logger;

import java.util.List;

public class AccelerationChecker extends BaseRiskTracker<Location> {
    private AccelerationConfig config = new AccelerationConfig();

    private TimedDataQueue<Location> buffer = new TimedDataQueue<>(10 * 1000L);
    private Location lastLocation;


    public AccelerationChecker(AccelerationConfig config, ResultListener<Location> l) {
        super(l);
        // A null config keeps the defaults set by the field initializer.
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void onData(Location location) {
        if (lastLocation != null) {
            float acceleration = computeAcceleration(lastLocation, location);
            // Zero counts as not accelerating, so a flat speed or equal timestamps also end a run.
            if (acceleration > 0) {
                buffer.offer(lastLocation);
            } else {
                if (!buffer.isEmpty()) {
                    setPaused(true);
                    // Adds the last rising fix so the queue ends at the peak; the current,
                    // non-rising fix is left out.
                    buffer.offer(lastLocation);
                    post(this);
                }
            }
        }
        lastLocation = location;
    }

    // speed unit: m/s time unit: ms
    // result unit : m/s^2
    private float computeAcceleration(Location last, Location location) {
        float lastSpeed = last.getMSSpeed();
        float currentSpeed = location.getMSSpeed();
        long lastTs = last.getTimeStamp();
        long currentTs = location.getTimeStamp();
        float delta = 0;
        if (lastTs != currentTs) {
            // Example: 10 to 12 m/s over 500 ms gives (2 / 500) * 1000 = 4.0 m/s^2.
            delta = ((currentSpeed - lastSpeed) / (currentTs - lastTs)) * 1000;
        }
        return delta;
    }

    @Override
    public void flush() {
    }

    @Override
    protected RiskType getRiskType() {
        return RiskType.ACCELERATION;
    }

    @Override
    public void run() {
        List<Location> locations = buffer.drainAll();
        if (locations.size() >= config.sampleCountThreshold) {
            Location l1 = locations.get(0);
            Location l2 = locations.get(locations.size() - 1);
            long dt = l2.getTimeStamp() - l1.getTimeStamp();
            // Example: 5 m/s at 0 ms and 14 m/s at 3000 ms give (9 / 3000) * 1000 = 3.0 m/s^2 ≥
            // 2.0, and 3000 ms ≥ 2000 ms, so the run is reported.
            if (computeAcceleration(l1, l2) >= config.accelerationThreshold && dt >= config.durationThreshold) {
                Logger.debug("AccelerationChecker", "[onRiskFound] a: " + computeAcceleration(l1, l2) + " duration: " + dt);
                report(RiskBehavior.ACCELERATION, locations);
            }
        }
        // Reached on both outcomes, so the pause set in onData is undone even for runs that are
        // too short.
        setPaused(false);
    }

    @Override
    public int getBatchSize() {
        return 4;
    }
}
