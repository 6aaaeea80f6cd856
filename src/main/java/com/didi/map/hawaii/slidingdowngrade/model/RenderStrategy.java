package com.didi.map.hawaii.slidingdowngrade.model;

/** How a car gets to its new position: sliding along the way, or jumping there. */
public enum RenderStrategy {
    /**
     * The default strategy of RenderParams.Builder.
     */
    SLIDE,
    JUMP
}
