package com.didi.map.config;

import android.graphics.Bitmap;

/** Something drawn on the map from bitmaps: its listener supplies the bitmap of the current frame. */
public abstract class Overlay {
    public interface OverlayListener {
        Bitmap getBitmap(int frame);
    }

    private OverlayListener overlayListener;
    private int frameIndex;

    public void setOverlayListener(OverlayListener listener) {
        this.overlayListener = listener;
    }

    public OverlayListener getOverlayListener() {
        return overlayListener;
    }

    /**
     * Synchronized, so a frame index set on one thread is seen by another.
     */
    public synchronized void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public synchronized int getFrameIndex() {
        return frameIndex;
    }

    /** The bitmap to draw now, from the listener, or null without one. */
    public Bitmap getCurrentBitmap() {
        // The index goes to the listener unchecked; keeping it within the frames is up to the
        // listener.
        return overlayListener == null ? null : overlayListener.getBitmap(getFrameIndex());
    }
}
