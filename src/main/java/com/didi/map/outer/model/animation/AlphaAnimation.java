/*
 * Stores a fade's start and end alpha and also hands both to a MapAlphaAnimation, which the base
 * class keeps as the engine animation, so duration and interpolator changes reach the engine.
 */
package com.didi.map.outer.model.animation;

import com.didi.map.core.animation.MapAlphaAnimation;

/** Fades an overlay from one alpha to another. */
public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        super(new MapAlphaAnimation(fromAlpha, toAlpha));
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() { return fromAlpha; }
    public float getToAlpha() { return toAlpha; }
}
