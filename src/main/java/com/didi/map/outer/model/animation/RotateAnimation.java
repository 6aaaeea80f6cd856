/*
 * Stores a turn's start and end angle and a three-axis pivot for the marker code to read. It
 * passes a null engine animation up, so duration and interpolator settings are kept only on this
 * object.
 */
package com.didi.map.outer.model.animation;

/** Turns a marker from one angle to another around a pivot (x, y, z). */
public class RotateAnimation extends Animation {
    private final float fromDegree;
    private final float toDegree;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;

    public RotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        super(null);
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    public float getFromDegree() { return fromDegree; }
    public float getToDegree() { return toDegree; }
    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }
}
