package com.didichuxing.tracklib;

/** A risky driving behaviour the trackers find, with the code the server knows it by. */
public enum RiskBehavior {
    ACCELERATION(1),
    DECELERATION(2),
    SWERVE(3),
    LANE_CHANGING(4),
    SPEEDING(5);

    /**
     * The server knows a behaviour by this code, not by ordinal(), so the order of the constants
     * does not matter to it.
     */
    private final int code;

    RiskBehavior(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
