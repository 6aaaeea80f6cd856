/*
 * Flags swerves, lane changes and hard braking from OBD samples in two passes. onData queues every
 * sample and tests each new one. The first hit sets triggered and schedules run after the
 * cooldown. run drains the queue, clears the shared state and re-tests every queued sample in a
 * fixed priority. It reports the whole batch once with the first behavior found, or reports
 * nothing.
 */
package com.didichuxing.tracklib.obd;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.cache.TimedDataQueue;
import com.didichuxing.tracklib.model.OBDData;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;
import com.didichuxing.tracklib.util.Logger;

import java.util.List;

public class ObdGenericChecker extends BaseRiskTracker<OBDData> {
    private ObdGenericConfig config = new ObdGenericConfig();


    private TimedDataQueue<OBDData> buffer = new TimedDataQueue<>(6 * 1000L);
    private OBDData lastData;

    /**
     * True from the first hit until run() clears it; while it is set, onData only queues samples
     * and does not advance lastData.
     */
    private boolean triggered;

    public ObdGenericChecker(ResultListener<OBDData> l) {
        super(l);
    }

    private boolean isHighSpeedSwerve(OBDData data) {
        return data.getSpeed() >= config.highSpeedSwerveSpeed && Math.abs(data.getSteeringAngle()) >= config.highSpeedSwerveSteering;
    }

    private boolean isDeceleration(OBDData data, OBDData lastData) {
        boolean deceleration = false;
        if (lastData != null) {
            long dt = data.getTimeStamp() - lastData.getTimeStamp();
            // A gap over 1000 ms is treated as 750 ms. Example: 20 to 17 m/s across 2000 ms gives
            // (-3 / 750) * 1000 = -4.0, which meets the -4.0 default.
            if (dt > 1000) {
                // data dropped
                dt = 750;
            }
            // A zero or negative gap yields no deceleration instead of a division by it.
            if (dt > 0) {
                float lastSpeed = lastData.getMSSpeed();
                float speed = data.getMSSpeed();
                float acceleration = ((speed - lastSpeed) / dt) * 1000;
                Logger.debug("GenericChecker", "[isDeceleration] acc:" + acceleration);
                // Steering is read from the earlier sample, so braking that begins while turning
                // hard does not count.
                deceleration = acceleration <= config.decelerationThreshold && Math.abs(lastData.getSteeringAngle()) < config.decelerationSteeringLimit;
            }
        }
        return deceleration;
    }

    private boolean isLaneChanging(OBDData data) {
        float speed = data.getSpeed();
        float steering = Math.abs(data.getSteeringAngle());
        // With the defaults, this range ends at 100, where isSharpSwerve starts, and both tests
        // need 35, so a sample matches at most one of them.
        return speed >= config.laneChangeMinSpeed && steering >= config.laneChangeMinSteering && steering < config.laneChangeMaxSteering;
    }

    private boolean isSharpSwerve(OBDData data) {
        float speed = data.getSpeed();
        float steering = Math.abs(data.getSteeringAngle());

        return speed >= config.sharpSwerveSpeed && steering >= config.sharpSwerveSteering;
    }

    @Override
    public void onData(OBDData data) {
        buffer.offer(data);
        if (triggered) {
            return;
        }
        if (isSharpSwerve(data) || isHighSpeedSwerve(data) || isLaneChanging(data) || isDeceleration(data, lastData)) {
            triggered = true;
            scheduleAfter(config.cooldownMillis);
        }
        lastData = data;
    }

    @Override
    public void run() {
        // The local predecessor starts as null, so the first drained sample is never judged as
        // deceleration.
        OBDData lastData = null;
        // Clearing the field makes the next onData test its sample without a predecessor.
        this.lastData = null;
        List<OBDData> data = buffer.drainAll();
        Logger.debug("GenericChecker", "run size: " + data.size());
        // Cleared before the checks so new samples may trigger again; a batch with no matching
        // sample is dropped.
        triggered = false;
        // Each loop scans all samples before the next kind is tried, giving the order: sharp
        // swerve, high-speed swerve, lane change, deceleration.
        for (OBDData d : data) {
            if (isSharpSwerve(d)) {
                Logger.debug("GenericChecker", "Swerve");
                report(RiskBehavior.SWERVE, data);
                return;
            }
        }
        for (OBDData d : data) {
            if (isHighSpeedSwerve(d)) {
                Logger.debug("GenericChecker", "Swerve");

                report(RiskBehavior.SWERVE, data);
                return;
            }
        }
        for (OBDData d : data) {
            if (isLaneChanging(d)) {
                Logger.debug("GenericChecker", "LaneChanging");
                report(RiskBehavior.LANE_CHANGING, data);
                return;
            }
        }
        for (OBDData d : data) {
            if (isDeceleration(d, lastData)) {
                Logger.debug("GenericChecker", "Deceleration");
                report(RiskBehavior.DECELERATION, data);
                return;
            }
            lastData = d;
        }
    }

    @Override
    protected RiskType getRiskType() {
        return RiskType.OBD_GENERIC;
    }

    @Override
    public int getBatchSize() {
        return 2;
    }

    @Override
    public void flush() {
    }

}
