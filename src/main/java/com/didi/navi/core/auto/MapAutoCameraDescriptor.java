package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/**
 * One camera state of the navigation's automatic camera: where it looks, how it is turned, the
 * route point it belongs to and when it should be reached.
 */
public class MapAutoCameraDescriptor implements Cloneable {
    public LatLng center;
    public float rotateAngle;
    public float scale;
    public float skewAngle;
    /**
     * -1 for a camera state tied to no route point, as in the descriptors that getContextParam
     * makes.
     */
    public int index = -1;
    public long endTime;

    @Override
    public MapAutoCameraDescriptor clone() {
        try {
            // A shallow copy: the clone shares the same center LatLng object.
            return (MapAutoCameraDescriptor) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "MapAutoCameraDescriptor{center=" + center + ", rotateAngle=" + rotateAngle + ", scale=" + scale
                + ", skewAngle=" + skewAngle + ", index=" + index + ", endTime=" + endTime + "}";
    }
}
