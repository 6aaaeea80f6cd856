/*
 * Turns the fraction that MapAnimation computes into a linear alpha between the two given values.
 */
package com.didi.map.core.animation;

/** Fades from one alpha to another. */
public class MapAlphaAnimation extends MapAnimation {
    private final float from;
    private final float to;

    public MapAlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public float getFromAlpha() {
        return from;
    }

    public float getToAlpha() {
        return to;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (property != null) {
            // Going from 1 to 0 at fraction 0.25 gives 0.75; an overshooting interpolator pushes
            // alpha past either end.
            property.setAlpha(from + (to - from) * fraction);
        }
    }
}
