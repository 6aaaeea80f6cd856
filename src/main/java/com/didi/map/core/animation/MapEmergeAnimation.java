package com.didi.map.core.animation;

import com.didi.map.outer.model.LatLng;

/** Grows a line out from a point on it: the ratio of the line shown goes from 0 to 1. */
public class MapEmergeAnimation extends MapAnimation {
    private final LatLng startPoint;

    public MapEmergeAnimation(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (property != null) {
            // The ratio is the interpolated fraction itself; startPoint is only held and read
            // back.
            property.setRatio(fraction);
        }
    }
}
