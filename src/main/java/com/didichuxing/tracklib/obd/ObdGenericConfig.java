/*
 * Thresholds read by ObdGenericChecker: speeds compare with getSpeed(), steering with the absolute
 * angle, and deceleration with the per-second change of getMSSpeed(); the package-private
 * cooldownMillis delays the batch check.
 */
package com.didichuxing.tracklib.obd;

public class ObdGenericConfig {
    public float decelerationThreshold = -4.0f;
    public float decelerationSteeringLimit = 30.0f;
    public float decelerationMargin = 5.0f;

    public float highSpeedSwerveSpeed = 20;
    public float swerveSpeedMargin = 30;

    public float highSpeedSwerveSteering = 300.0f;

    public float laneChangeMinSpeed = 35.0f;
    public float laneChangeMinSteering = 60.0f;
    public float laneChangeMaxSteering = 100.0f;

    public float sharpSwerveSpeed = 35.0f;
    public float sharpSwerveSteering = 100.0f;

    public float maxEngineRpm = 4500.0f;
    long cooldownMillis = 5000L;
}
