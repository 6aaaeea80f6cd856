package com.didi.map.core;

/** Told when the map has drawn its first frame. */
public interface FrameCallback {
    /**
     * MapCore calls this at most once, after every MapLoadedListener has been told.
     */
    void onFirstFrameFinished();
}
