package com.didi.navi.core.auto;

/**
 * What the navigation's automatic camera drives: it reads the map's camera as it is now.
 */
public interface OnMapAutoCameraExecutor {
    /**
     * Callers must allow for null when the camera cannot be read.
     */
    MapAutoCameraDescriptor getContextParam();
}
