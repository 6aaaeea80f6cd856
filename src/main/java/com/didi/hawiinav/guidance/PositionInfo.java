/*
 * Value holder for a map position with eye type, speed and weight; equality ignores weight.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.core.point.GeoPoint;

public class PositionInfo {
    public int eyeType;
    public int speed;
    public GeoPoint mapPoint;
    public int weight;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PositionInfo) {
            PositionInfo other = (PositionInfo) obj;
            // Because weight is left out, two infos that differ only in weight are equal; mapPoint
            // is compared using its own equals.
            return (eyeType == other.eyeType) && (speed == other.speed) && mapPoint.equals(other.mapPoint);
        }
        return false;
    }

    @Override
    public String toString() {
        return "eyeType: " + eyeType + " speed: " + speed + " mapPoint: " + mapPoint + " weight: " + weight;
    }
}
