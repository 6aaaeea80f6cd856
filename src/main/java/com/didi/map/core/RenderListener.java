package com.didi.map.core;

/** Told when the renderer has finished drawing its first complete frame. */
public interface RenderListener {
    void onFirstFrameFinished();
}
