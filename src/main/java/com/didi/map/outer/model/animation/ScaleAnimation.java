package com.didi.map.outer.model.animation;

/** Scales a marker from one size factor to another. */
public class ScaleAnimation extends Animation {
    private final float fromScale;
    private final float toScale;

    public ScaleAnimation(float fromScale, float toScale) {
        // No engine animation; the two factors are read through the getters.
        super(null);
        this.fromScale = fromScale;
        this.toScale = toScale;
    }

    public float getFromScale() { return fromScale; }
    public float getToScale() { return toScale; }
}
