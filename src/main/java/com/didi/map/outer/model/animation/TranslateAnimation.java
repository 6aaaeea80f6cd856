package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.LatLng;

/** Moves a marker to a target point. */
public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        // No engine animation; the target is read through the getter.
        super(null);
        this.target = target;
    }

    public LatLng getTarget() { return target; }
}
