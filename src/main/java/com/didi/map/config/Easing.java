package com.didi.map.config;

/** Easing curves for map animations. */
public final class Easing {
    private Easing() {
    }

    /**
     * Quadratic ease-out: the value at time t of a change from begin by change over duration,
     * fast at first and slowing to rest at the end.
     */
    public static double interpolate(long t, float begin, float change, long duration) {
        // A duration of zero or less, or a time at or past the end, snaps to the final value.
        if (duration <= 0 || t >= duration) {
            return begin + change;
        }
        // With t 250 and duration 1000, p is 0.25 and p * (2 - p) is 0.4375, so begin 0 and change
        // 100 give 43.75.
        double p = (double) t / duration;
        return begin + change * p * (2 - p);
    }
}
