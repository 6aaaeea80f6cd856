package com.didi.map.outer.model;

/** The map's one-finger gestures (screen pixels); each answers true when it used the gesture. */
public interface MapGestureListener {
    /**
     * MapAllGestureListener extends this, so its implementers must answer these one-finger calls
     * too.
     */
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onScroll(float x, float y);

    boolean onFling(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    /** The map stopped moving. */
    void onMapStable();
}
