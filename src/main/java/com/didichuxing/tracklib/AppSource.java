package com.didichuxing.tracklib;

/** Which app runs the tracker; it decides how trips are keyed. */
public enum AppSource {
    DIDI_DRIVER,
    DIDI_HITCHHIKING,
    /**
     * The order of the constants sets ordinal(), so new ones belong at the end wherever ordinals
     * are stored.
     */
    DIDI_RIDER
}
